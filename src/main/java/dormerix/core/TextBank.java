package dormerix.core;

import dormerix.canvas.ResourceLoader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

// The game's texts: a UTF-8 file, one line a key, "KEY<TAB>text in language 0<TAB>...<TAB>text in the last language".
public final class TextBank {
    public static int currentLanguage;
    private final Hashtable texts = new Hashtable();
    private int languageCount;

    public static TextBank load(String path, int language) {
        TextBank bank = new TextBank();
        try {
            Vector lines = split(readText(path), '\n');
            for (int i = 0; i < lines.size(); i++) {
                Vector fields = split((String) lines.elementAt(i), '\t');
                if (fields.size() < 2) {
                    continue;
                }
                String[] values = new String[fields.size() - 1];
                for (int j = 0; j < values.length; j++) {
                    values[j] = (String) fields.elementAt(j + 1);
                }
                bank.languageCount = values.length;
                bank.texts.put(fields.elementAt(0), values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        currentLanguage = language;
        return bank;
    }

    // The whole UTF-8 resource.
    static String readText(String path) throws IOException {
        InputStreamReader reader = new InputStreamReader(ResourceLoader.openResource(path), "UTF-8");
        StringBuffer content = new StringBuffer();
        int c;
        while ((c = reader.read()) != -1) {
            content.append((char) c);
        }
        reader.close();
        return content.toString();
    }

    static Vector split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        if (start < text.length()) {
            parts.addElement(text.substring(start));
        }
        return parts;
    }

    // The text of the key in the language; the key itself where the bank has none.
    public String get(int language, String key) {
        String[] values = (String[]) texts.get(key);
        if (values == null || language < 0 || language >= values.length) {
            return key;
        }
        return values[language];
    }

    public int getLanguageCount() {
        return languageCount;
    }
}
