package dormerix.core;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;
import dormerix.image.Painter;

import java.util.Vector;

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
            Vector lines = TextBank.split(TextBank.readText(metricsFile), '\n');
            font.height = Integer.parseInt((String) lines.elementAt(0));
            int count = lines.size() - 1;
            font.glyphX = new int[count];
            font.glyphWidth = new int[count];
            StringBuffer characters = new StringBuffer();
            int x = 0;
            for (int g = 0; g < count; g++) {
                String line = (String) lines.elementAt(g + 1);
                characters.append(line.charAt(0));
                font.glyphX[g] = x;
                font.glyphWidth[g] = Integer.parseInt(line.substring(1).trim());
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
