package dormerix.core;

import dormerix.kartmania.Application;

import java.util.Vector;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

// Text drawn with the game's bitmap fonts (font index as Application.getFont takes it), and plane geometry.
public final class Gfx {
    public static void drawText(String text, int x, int y, int anchor, int font) {
        Application.getFont(font).drawText(text, x, y, anchor);
    }

    public static void drawNumber(int number, int x, int y, int anchor, int font) {
        drawText(String.valueOf(number), x, y, anchor, font);
    }

    public static int stringWidth(String text, int font) {
        return Application.getFont(font).stringWidth(text);
    }

    // Breaks the text at every separator, then at the spaces that keep each line within maxWidth.
    public static Vector wrapText(String text, String separator, int maxWidth, int font) {
        BitmapFont bitmapFont = Application.getFont(font);
        Vector lines = new Vector();
        int start = 0;
        while (true) {
            int end = text.indexOf(separator, start);
            String piece = text.substring(start, end == -1 ? text.length() : end);
            String line = "";
            int wordStart = 0;
            while (wordStart <= piece.length()) {
                int wordEnd = piece.indexOf(' ', wordStart);
                if (wordEnd == -1) {
                    wordEnd = piece.length();
                }
                String word = piece.substring(wordStart, wordEnd);
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && bitmapFont.stringWidth(joined) > maxWidth) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
                wordStart = wordEnd + 1;
            }
            lines.addElement(line);
            if (end == -1) {
                return lines;
            }
            start = end + separator.length();
        }
    }

    public static void drawLines(Vector lines, int x, int y, int anchor, int font) {
        int lineHeight = Application.getFont(font).getLineHeight();
        for (int i = 0; i < lines.size(); i++) {
            drawText((String) lines.elementAt(i), x, y + i * lineHeight, anchor, font);
        }
    }

    public static void drawWrappedText(String text, int x, int y, int anchor, int font, int maxWidth) {
        drawLines(wrapText(text, "+", maxWidth, font), x, y, anchor, font);
    }

    // Distance from the point (px, pz) to the segment a-b.
    public static float distanceToSegment(float px, float pz, float ax, float az, float bx, float bz) {
        float dx = bx - ax;
        float dz = bz - az;
        float lengthSquared = dx * dx + dz * dz;
        float t = lengthSquared == 0 ? 0 : ((px - ax) * dx + (pz - az) * dz) / lengthSquared;
        if (t < 0) {
            t = 0;
        } else if (t > 1) {
            t = 1;
        }
        float ex = px - (ax + t * dx);
        float ez = pz - (az + t * dz);
        return (float) Math.sqrt(ex * ex + ez * ez);
    }

    // Whether the segment (x1,z1)-(x2,z2) crosses the segment (x3,z3)-(x4,z4).
    public static boolean segmentsIntersect(float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4) {
        float d1 = side(x3, z3, x4, z4, x1, z1);
        float d2 = side(x3, z3, x4, z4, x2, z2);
        float d3 = side(x1, z1, x2, z2, x3, z3);
        float d4 = side(x1, z1, x2, z2, x4, z4);
        return d1 * d2 < 0 && d3 * d4 < 0;
    }

    private static float side(float ax, float az, float bx, float bz, float px, float pz) {
        return (bx - ax) * (pz - az) - (bz - az) * (px - ax);
    }

    // Projects the homogeneous world point v through the camera onto a w x h screen, writing x and y into v[0], v[1];
    // false when the point lies behind the camera.
    public static boolean projectToScreen(Camera camera, int w, int h, float[] v) {
        Transform transform = new Transform();
        camera.getTransform(transform);
        transform.invert();
        Transform projection = new Transform();
        camera.getProjection(projection);
        projection.postMultiply(transform);
        projection.transform(v);
        if (v[3] <= 0) {
            return false;
        }
        v[0] = (v[0] / v[3] + 1) * w / 2;
        v[1] = (1 - v[1] / v[3]) * h / 2;
        return true;
    }
}
