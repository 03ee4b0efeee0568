/*
 * Represents one placed track piece read from a stream: an M3G node chosen by type id, a
 * transform, and child SceneNodes. render draws the piece and its opaque parts at once, and adds
 * transparent parts to the shared renderQueue and obstacle parts to selectedParts. Nothing here
 * clears either list. pickAt and pickNearby turn world points into local space through cached
 * inverse transforms and cast downward rays to set the kart's ground height or bounce it off
 * obstacles.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;

public final class ModelNode
{

	public final void setTag(int tag)
	{
		this.tag = tag;
	}

	public final int getTag()
	{
		return tag;
	}

	public ModelNode()
	{
		parts = new Vector();
		localTransform = new Transform();
		// Both index and tag default to -1.
		index = -1;
		visible = true;
		tag = -1;
		useAltNode = false;
	}

	/**
	 * The stream order is a type byte, a flags byte, 16 matrix floats, an int part count, then the
	 * parts; any part that loads as null is dropped.
	 */
	public static ModelNode read(DataInputStream stream)
		throws IOException
	{
		ModelNode group = new ModelNode();
		group.typeId = stream.readByte();
		group.node = SceneLoader.getNode(group.typeId);
		group.altNode = SceneLoader.getFallbackNode(group.typeId);
		group.flags = stream.readByte();
		float[] matrix = new float[16];
		for(int i = 0; i < 16; i++)
		{
			matrix[i] = stream.readFloat();
		}

		Transform transform = new Transform();
		transform.set(matrix);
		// Transform.set reads the floats row-major, so the transpose makes the stored floats act
		// as column-major.
		transform.transpose();
		// Wrapping the read matrix M in z flips gives S·M·S, which moves it into the
		// opposite-handed frame. For example, a translation of +5 on z becomes -5.
		group.localTransform.postScale(1.0F, 1.0F, -1F);
		group.localTransform.postMultiply(transform);
		group.localTransform.postScale(1.0F, 1.0F, -1F);
		// The inverse is computed once at load, so later picks do not invert a matrix every frame.
		group.inverseTransform = new Transform(group.localTransform);
		group.inverseTransform.invert();
		int partCount = stream.readInt();
		for(int i = 0; i < partCount; i++)
		{
			SceneNode part;
			if((part = SceneNode.load(stream)) != null)
			{
				group.parts.addElement(part);
			}
		}

		return group;
	}

	public final Transform getTransform()
	{
		return localTransform;
	}

	public final void setVisible(boolean visibility)
	{
		visible = visibility;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setUseAltNode(boolean useAlt)
	{
		useAltNode = useAlt;
	}

	public final void render(Graphics3D g3d)
	{
		// The fallback node for the same type id is drawn when useAltNode is set; the local
		// transform is the same either way.
		g3d.render(useAltNode ? altNode : node, localTransform);
		// While this debug flag is set, the piece is drawn without any of its parts.
		if(DebugCheats.cheatFlagD)
		{
			return;
		}
		for(int i = 0; i < parts.size(); i++)
		{
			SceneNode part;
			if((part = (SceneNode)parts.elementAt(i)) != null)
			{
				// Checkpoint parts are hidden in game modes 5 and 1, and in tutorial mode 1
				// outside a race step.
				if(part.isCheckpoint() && (GameModeMenu.mode == 5 || GameModeMenu.mode == 1 || TutorialWindow.mode == 1 && !TutorialWindow.isRaceStep()))
				{
					continue;
				}
				if(!part.isTransparent())
				{
					part.render(g3d);
				}
				else
				{
					// Transparent parts are held back in a distance-sorted queue shared by every
					// ModelNode, so they can be drawn after the opaque geometry.
					renderQueue.addElement(part);
				}
				if(part.isObstacle())
				{
					selectedParts.addElement(part);
				}
			}
		}

	}

	public final boolean pickNearby()
	{
		GameController.getHumanPlayer().copyPosition(refPosition);
		for(int i = 0; i < parts.size(); i++)
		{
			SceneNode part;
			if(!(part = (SceneNode)parts.elementAt(i)).isTransparent() && part.isObstacle())
			{
				part.getPosition(partPosition);
				float dx;
				float dy;
				float dz;
				float distSq;
				// This compares squared distance, so parts farther than √60, about 7.75 units, are
				// skipped. For example, dx=5, dy=0, dz=6 gives 61 and is skipped.
				if(((distSq = ((dx = partPosition[0] - refPosition[0]) * dx + (dy = partPosition[1] - refPosition[1]) * dy + (dz = partPosition[2] - refPosition[2]) * dz)) > 60F))
				{
					continue;
				}
				homogeneousPos[0] = refPosition[0];
				homogeneousPos[1] = refPosition[1];
				homogeneousPos[2] = refPosition[2];
				homogeneousPos[3] = 1.0F;
				part.inverseTransform.transform(homogeneousPos);
				// The ray starts 20 units above the kart in the part's local space and runs 40
				// units down, so it finds geometry within 20 units above or below.
				if(((Group)part.node).pick(-1, homogeneousPos[0], homogeneousPos[1] + 20F, homogeneousPos[2], 0.0F, -40F, 0.0F, pickResult))
				{
					((Kart)GameController.getHumanPlayer()).bounceOff();
				}
			}
		}

		// A hit is handled through bounceOff, not through the return value.
		return false;
	}

	public final boolean pickAt(float point[])
	{
		homogeneousPos[0] = point[0];
		homogeneousPos[1] = point[1];
		homogeneousPos[2] = point[2];
		homogeneousPos[3] = 1.0F;
		inverseTransform.transform(homogeneousPos);
		// Cast a ray straight down from 20 units above the point
		boolean hit;
		if((hit = ((Group)node).pick(-1, homogeneousPos[0], homogeneousPos[1] + 20F, homogeneousPos[2], 0.0F, -40F, 0.0F, pickResult)))
		{
			Kart kart = (Kart)GameController.getHumanPlayer();
			float height;
			// M3G reports the pick distance in units of the direction vector's length, here 40.
			// For example, a kart at y=3 with distance 0.6 gives 3 + 20 − 24 = −1.
			kart.setBaseHeight(height = (kart.position[1] + 20F) - 40F * pickResult.getDistance());
			kart.height = height;
		}
		return hit;
	}

	/**
	 * Static, so it collects transparent parts from every ModelNode rendered.
	 */
	public static SortedVector renderQueue = new SortedVector(new DistanceComparator());
	public static Vector selectedParts = new Vector();
	private Node altNode;
	private boolean useAltNode;
	private int tag;
	private boolean visible;
	/**
	 * Static scratch buffers shared by all instances and reused on each call, so no arrays are
	 * allocated per pick.
	 */
	private static float refPosition[] = new float[3];
	private static float partPosition[] = new float[3];
	private static RayIntersection pickResult = new RayIntersection();
	private static float homogeneousPos[] = new float[4];
	byte typeId;
	private Node node;
	private Transform localTransform;
	private Transform inverseTransform;
	private Vector parts;
	byte flags;
	public int index;

}
