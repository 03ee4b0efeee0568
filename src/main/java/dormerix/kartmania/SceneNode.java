/*
 * Wraps one M3G node of the loaded scene together with its transform. load reads a length-prefixed
 * name, looks the node up through SceneLoader, flags it if the name is in a fixed list, then reads
 * a 4x4 matrix and builds the local transform and its inverse. getPosition copies the translation
 * out of that transform into a caller-supplied array, and render draws the node with it.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;

/**
 * Модель объекта на сцене
 */
public final class SceneNode
{
	Node node;

	private Transform localTransform	= new Transform();

    Transform inverseTransform = null;

	private boolean flagged = false;

    /**
     * A scratch buffer shared by all instances, which every getPosition call overwrites.
     */
    private static float[] tmpMatrix = new float[16];

	public SceneNode()
	{
	}

        // Загрузка модели
	public static SceneNode load(DataInputStream stream)
	{
		SceneNode instance = new SceneNode();
		int length;

		try {
			// The name is a 4-byte length followed by that many bytes, decoded with the platform
			// default charset.
			length = stream.readInt();
			byte[] buffer = new byte[length];
			stream.readFully(buffer, 0, length);
			String name = new String(buffer);

			instance.node = SceneLoader.findNode(name);
		// Each assignment stores the result of one case-insensitive comparison, and the nesting
		// stops at the first match, so flagged ends true exactly when the name equals one of the
		// eleven listed names.
		if (!(instance.flagged = name.equalsIgnoreCase("AA_BREAK_TREE")) &&
                !(instance.flagged = name.equalsIgnoreCase("AA_QUBES"))) {
            if(!(instance.flagged = name.equalsIgnoreCase("AA_HAY_3"))) {
                   if(!(instance.flagged = name.equalsIgnoreCase("AA_PARKAN_3"))) {
                       if(!(instance.flagged = name.equalsIgnoreCase("AA_STONE_5"))) {
                           if(!(instance.flagged = name.equalsIgnoreCase("AA_WOOD_1"))) {
                               if(!(instance.flagged = name.equalsIgnoreCase("AA_WOOD_2"))) {
                                   if(!(instance.flagged = name.equalsIgnoreCase("AA_WATER_2"))) {
                                       if(!(instance.flagged = name.equalsIgnoreCase("AA_MIRE"))) {
                                           if(!(instance.flagged = name.equalsIgnoreCase("AA_L2_STONE_5"))) {
                                               instance.flagged = name.equalsIgnoreCase("AA_L3_STONE_5");
                                           }
                                       }
                                   }
                               }
                           }
                       }
                   }
            }
        }

            float[] data = new float[16];

			for (int i = 0; i < 16; ++i) {
				data[i] = stream.readFloat();
			}

			Transform trafo = new Transform();
			trafo.set(data);
			// The 16 floats are transposed after reading, so the stream holds the matrix
			// transposed relative to the row-major order Transform.set expects.
			trafo.transpose();

            // Перед трансформацией отзеркаливаем объект по оси Z
			instance.localTransform.postScale(1, 1, -1);
            // Делаем трансформацию
			instance.localTransform.postMultiply(trafo);
            // после трансформации отзеркаливаем объект в обратную сторону
			instance.localTransform.postScale(1, 1, -1);

			// The result is S * M * S, with S the Z mirror; its inverse is computed once here, on
			// a copy.
			instance.inverseTransform = new Transform(instance.localTransform);
			instance.inverseTransform.invert();
		} catch (IOException ioe) {
			// A read failure returns null instead of a partly built node.
			return null;
		}

		return instance;
	}

    // Получаем положение объекта в пространстве
	public final void getPosition(float[] target)
	{
		// Elements 3, 7 and 11 of the row-major matrix hold the translation column.
		localTransform.get(tmpMatrix);

		target[0] = tmpMatrix[3];
		target[1] = tmpMatrix[7];
		target[2] = tmpMatrix[11];
	}

	// Нужно ли особое обращение к этому ноду?
	public final boolean isObstacle()
	{
		return flagged;
	}

	public final boolean isCheckpoint()
	{
		// A null node makes getUserID throw, the exception is caught, and the method returns
		// false.
		try
		{
			//nodeが Object3D ならIDを取り出す....
			if (((Object3D)node).getUserID() == -2)
			{
				return true;
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}

	public final boolean isTransparent()
	{
		try
		{
			//nodeが Object3D ならIDを取り出す....
			if (((Object3D)node).getUserID() == -1)
			{
				return true;
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}

	public final void render(Graphics3D graphics3D)
	{
		if (node != null) {
			graphics3D.render(node, localTransform);
		}
	}
}
