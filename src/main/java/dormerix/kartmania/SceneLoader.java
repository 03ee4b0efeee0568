/*
 * Reads a scene description from a binary stream: a discarded name, the camera position, target
 * and up vectors, string key/value pairs, a list of object names, then a Track animation. Each
 * object name is cut at its first '.' and resolved to a Node and a fallback Node. These go into
 * static Vectors that getNode, getFallbackNode and getNodeName index by byte. Because the Vectors
 * are static, each load replaces the lookups for all callers, and they are null before the first
 * load.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;

/**
 * загрузчик сцен
 */
public final class SceneLoader {

    private Hashtable stringMap = new Hashtable();
    private float[] position = new float[3];
    private float[] target = new float[3];
    private float[] up = new float[3];
    public Track animation;
    /**
     * Parallel lists: the same index gives a node, its fallback and its trimmed name.
     */
    private static Vector nodes = null;
    private static Vector fallbackNodes = null;
    private static Vector nodeNames = null;

    public static SceneLoader load(DataInputStream in)
            throws IOException {
        nodes = new Vector();
        fallbackNodes = new Vector();
        nodeNames = new Vector();

        SceneLoader reader = new SceneLoader();
        reader.readFields(in);
        return reader;
    }

    private static String readString(DataInputStream in)
            throws IOException {
        // Length-prefixed: a 4-byte int count, then that many bytes, decoded with the platform
        // default charset.
        int length = in.readInt();
        byte[] data = new byte[length];
        in.readFully(data, 0, length);
        return new String(data);
    }

    private void readFields(DataInputStream in)
            throws IOException {
        readString(in);

        for (int i = 0; i < 3; i++) {
            position[i] = in.readFloat();
        }
        for (int i = 0; i < 3; i++) {
            target[i] = in.readFloat();
        }
        for (int i = 0; i < 3; i++) {
            up[i] = in.readFloat();
        }

        int stringCount = in.readInt();
        for (int i = 0; i < stringCount; i++) {
            String key = readString(in);
            String value = readString(in);
            stringMap.put(key, value);
        }

        int nodeCount = in.readInt();
        for (int i = 0; i < nodeCount; i++) {
            String objectName = readString(in);
            // Each name must contain a '.', otherwise substring(0, -1) throws; for example,
            // "kart.001" becomes "kart".
            Node node = findNode(objectName.substring(0, objectName.indexOf('.')));
            nodes.addElement(node);
            Node fallback = GameAssets.getNode(objectName.substring(0, objectName.indexOf('.')));
            // The fallback is the GameAssets.getNode result when one exists, otherwise the same
            // node that findNode returned.
            if (fallback == null) {
                fallback = node;
            }
            fallbackNodes.addElement(fallback);
            
            nodeNames.addElement(objectName.substring(0, objectName.indexOf('.')));
        }

        animation = Track.load(in);
    }

    public static Node findNode(String nodeName) {
        return GameAssets.getObject(nodeName);
    }

    /**
     * A byte index limits lookups to entries 0..127.
     */
    public static Node getNode(byte objectIndex) {
        return (Node) nodes.elementAt(objectIndex);
    }

    public static Node getFallbackNode(byte objectIndex) {
        return (Node) fallbackNodes.elementAt(objectIndex);
    }
    
    public static String getNodeName(byte objectIndex) {
        return (String) nodeNames.elementAt(objectIndex);
    }

    public final void render(Graphics3D g3d) {
        animation.render(g3d);
    }

    public static void setDefaultCamera(float[] startPosition) {
        // Overwrites the first three elements of the caller's array with a fixed start point; the
        // array needs at least three elements.
        startPosition[0] = -4.5f;
        startPosition[1] = 0.0f;
        startPosition[2] = 0.2f;
    }
}
