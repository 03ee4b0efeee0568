package dormerix.core;

import dormerix.canvas.ResourceLoader;
import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;

import java.io.InputStreamReader;

// A font drawn from an image strip. Its metrics file is UTF-8 text: the glyph height on the first line,
// then one line a glyph, "<character> <width>", in the order the glyphs stand side by side in the strip.
public final class BitmapFont {
    public int tracking;
    public int lineSpacing;
    public int charSpacing;
    private int height;
    private int offsetX;
    private String characters = "";
    private int[] glyphX;
    private int[] glyphWidth;
    private GameImage image;

    public static BitmapFont load(String metricsFile, int offsetX, String imageFile) {
        BitmapFont font = new BitmapFont();
        font.offsetX = offsetX;
        font.image = ImageCache.getImage(imageFile);
        try {
            InputStreamReader reader = new InputStreamReader(ResourceLoader.openResource(metricsFile), "UTF-8");
            StringBuffer content = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                content.append((char) c);
            }
            reader.close();
            String text = content.toString();
            int lineEnd = text.indexOf('\n');
            font.height = Integer.parseInt(text.substring(0, lineEnd).trim());
            int count = 0;
            for (int i = lineEnd + 1; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    count++;
                }
            }
            font.glyphX = new int[count];
            font.glyphWidth = new int[count];
            StringBuffer characters = new StringBuffer();
            int x = 0;
            for (int g = 0; g < count; g++) {
                int start = lineEnd + 1;
                lineEnd = text.indexOf('\n', start);
                characters.append(text.charAt(start));
                font.glyphX[g] = x;
                font.glyphWidth[g] = Integer.parseInt(text.substring(start + 1, lineEnd).trim());
                x += font.glyphWidth[g];
            }
            font.characters = characters.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return font;
    }

    public int getHeight() {
        return height;
    }

    public int getLineHeight() {
        return height + lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    private int advance(int glyph) {
        return (glyph < 0 ? height / 3 : glyphWidth[glyph]) + charSpacing + tracking;
    }

    public int stringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(characters.indexOf(text.charAt(i)));
        }
        return width;
    }

    // Draws one line; the anchor is an lcdui one (HCENTER, RIGHT, VCENTER, BOTTOM; LEFT and TOP otherwise).
    public void drawText(String text, int x, int y, int anchor) {
        if ((anchor & 1) != 0) {
            x -= stringWidth(text) / 2;
        } else if ((anchor & 8) != 0) {
            x -= stringWidth(text);
        }
        if ((anchor & 2) != 0) {
            y -= height / 2;
        } else if ((anchor & 32) != 0) {
            y -= height;
        }
        for (int i = 0; i < text.length(); i++) {
            int glyph = characters.indexOf(text.charAt(i));
            if (glyph >= 0 && image != null) {
                Painter.getGraphics().drawRegion(image.image, glyphX[glyph], 0, glyphWidth[glyph], height, 0, x + offsetX, y, 20);
            }
            x += advance(glyph);
        }
    }

    // Texts and code literals share one encoding, plain Unicode, which the strip is indexed by:
    // a literal drawn or joined to a text is passed as it is.
    public String encode(String text) {
        return text;
    }
}
