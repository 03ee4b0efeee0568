/*
 * Builds a track from model nodes read from a stream. It derives left and right edge polylines and
 * a centre line of waypoints from per-layer start grids. Each frame it follows the human kart from
 * node to node and draws a window of nodes ahead of it. load must run before any other method,
 * because points, leftEdge and rightEdge are static, shared by every Track and replaced on each
 * load. render reports node changes, lap ends and lap decrements to the human player and sets node
 * visibility, which nearestPointIndex and isActive then read.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.m3g.Graphics3D;

import dormerix.core.Gfx;

public final class Track
{
    /**
     * Track pieces in driving order. Indices wrap, so the node after the last is the first.
     */
    Vector nodes;
    
    /**
     * Centre-line waypoints, one per pair of left and right edge points, in the same order as the
     * edges.
     */
    public static Vector points = new Vector();
    static Vector leftEdge   = new Vector();
    static Vector rightEdge  = new Vector();
    
    /**
     * Node the human kart is currently in, maintained by render.
     */
    public int currentIndex = 0;

    private boolean drawAhead = true;
    
    /**
     * Absolute cosine between the last movement and the edge segment it crossed, set by
     * crossesEdge: 1 means moving along the edge and 0 means hitting it square on.
     */
    private float turnDot = 0.0f;


    public static int pointCount()
    {
        return points.size();
    }

    public final ModelNode getNextNode( int index )
    { return (ModelNode)nodes.elementAt( (index + 1) % nodes.size() ); }

    public static Waypoint getPoint( int index )
    { return (Waypoint)points.elementAt( index ); }


    public final boolean isActive( int index )
    { return ((ModelNode)nodes.elementAt( index )).isVisible(); }


    public static Track load(DataInputStream dis)  throws IOException
    {
        Track track = new Track();

        int nodeCount = dis.readInt();
        track.nodes = new Vector();
        for( int i = 0; i < nodeCount; ++i )
        {
            ModelNode node = ModelNode.read( dis );
            track.nodes.addElement( node );
        }

        Track.points = new Vector();
        Track.leftEdge  = new Vector();
        Track.rightEdge = new Vector();
        // Both edges are built from the same nodes in the same order. The centre loop pairs them
        // by index, so rightEdge must be at least as long as leftEdge.
        track.buildEdges( leftEdge, true );
        track.buildEdges( rightEdge, false );
        for( int i=0; i < leftEdge.size(); ++i )
        {
            final Waypoint wl = (Waypoint)leftEdge.elementAt(i);
            final Waypoint wr = (Waypoint)rightEdge.elementAt(i);
            // Each centre waypoint is the midpoint of the matching edge points and takes the left
            // point's node index; x values 2 and 6 give 4.
            final Waypoint mid = new Waypoint( wl.index );
            mid.position[0] = (wl.position[0] + wr.position[0])/2;
            mid.position[1] = (wl.position[1] + wr.position[1])/2;
            mid.position[2] = (wl.position[2] + wr.position[2])/2;
            Track.points.addElement( mid );
        }

        return track;
    }


    private void buildEdges( Vector edge, boolean left )
    {
        for( int i = 0; i < nodes.size(); ++i )
        {
            ModelNode node = (ModelNode)nodes.elementAt( i );
            // Index of the node's first point in the edge list. It is written on both passes, so
            // the right-edge pass sets the final value, which render uses to look up points.
            node.index = edge.size();

            String name = SceneLoader.getNodeName( node.typeId );
            int layerIndex = GameAssets.getLayerIndex( name );
    
            node.setTag( layerIndex );
            Vector grid;

            // Nodes with non-zero flags swap the left and right grids and walk them backwards
            // below.
            if( left == false )
            {
                grid = (Vector)GameAssets.startGridsRight.elementAt( layerIndex );
                if( node.flags != 0 )
                {
                    grid = (Vector)GameAssets.startGridsLeft.elementAt( layerIndex );
                }

            }
            else
            {
                grid = (Vector)GameAssets.startGridsLeft.elementAt( layerIndex );
                if( node.flags != 0 )
                {
                    grid = (Vector)GameAssets.startGridsRight.elementAt( layerIndex );
                }
            }

            // Each grid adds size-1 points: walking forwards skips the last element, and walking
            // in reverse skips element 0. A 5-element grid gives elements 0..3 or 4..1.
            if( node.flags == 0 )
                for( int s = 0; s < (grid.size()-1); ++s )
                {
                    final Vector3 v = (Vector3)grid.elementAt(s);
                    addEdgePoint( edge, v, node, i );
                }
            else
                for( int s = grid.size()-1; s >= 1; --s )
                {
                    final Vector3 v = (Vector3)grid.elementAt(s);
                    addEdgePoint( edge, v, node, i );
                }
        }
    }


    private static void addEdgePoint( Vector edge, Vector3 v, ModelNode node, int nodeIndex )
    {
        // The grid point is placed at height 0 in the node's local space, with w = 1 so the
        // transform applies translation as well.
        float[] p = new float[]{ v.x, 0.0f, v.z, 1.0f };

        node.getTransform().transform( p );
        Waypoint newPoint = new Waypoint( nodeIndex );
        newPoint.position[0] = p[0];
        newPoint.position[1] = p[1];
        newPoint.position[2] = p[2];

        edge.addElement( newPoint );
    }

    /**
     * Returns the index of the centre waypoint closest to (x, z) on the XZ plane, using squared
     * distance to avoid square roots. Point 0 is the starting candidate without a visibility
     * check; other points count only when their node is visible.
     */
    public final int nearestPointIndex( float x, float z )
    {
        int ret = 0;
        Waypoint w = (Waypoint)points.elementAt(0);
        float xd = w.position[0]-x;
        float zd = w.position[2]-z;
        float minDist = xd*xd + zd*zd;
        for( int i=1; i < points.size(); ++i )
        {
            w = (Waypoint)points.elementAt(i);
            if( isActive( w.index ) )
            {
                xd = w.position[0]-x;
                zd = w.position[2]-z;
                float dist = xd*xd + zd*zd;
                if( dist < minDist )
                {
                    minDist = dist;
                    ret = i;
                }
            }
        }
        return ret;
    }

    public final float getTurnDot()
    {
        return turnDot;
    }


    /**
     * Distance from (x, z) to the right-edge segment starting at segmentIndex, divided by 4.5 and
     * clamped to 0..1, so 2.25 gives 0.5 and 9 gives 1. The segment after the last point wraps
     * back to point 0.
     */
    public static float getProgress( int segmentIndex, float x, float z )
    {
        Vector edge = rightEdge;
        final int pointCount = edge.size();
        final Waypoint p1 = (Waypoint)edge.elementAt( segmentIndex );
        final Waypoint p2 = (Waypoint)edge.elementAt( (segmentIndex+1) % pointCount );

        float progress = Gfx.distanceToSegment( x, z, p1.position[0], p1.position[2], p2.position[0], p2.position[2] )/4.5f;
        if( progress < 0 )
            progress = 0;
        if( progress > 1 )
            progress = 1;
        return progress;
    }

    /**
     * Tests the move from (x1, z1) to (x2, z2) against each edge segment in order and stops at the
     * first hit. Unlike getProgress, it does not join the last point back to the first.
     */
    public final boolean crossesEdge( float x1, float z1, float x2, float z2, boolean right )
    {
        Vector edge = right ? rightEdge : leftEdge;
        final int pointCount = edge.size();

        for( int s = 0; s < (pointCount-1); ++s )
        {
            final Waypoint p1 = (Waypoint)edge.elementAt( s );
            final Waypoint p2 = (Waypoint)edge.elementAt( s+1 );
            if( Gfx.segmentsIntersect( x1, z1, x2, z2, p1.position[0], p1.position[2], p2.position[0], p2.position[2] ) )
            {
                float dx1 = x2 - x1;
                float dx2 = p2.position[0] - p1.position[0];
                float dz1 = z2 - z1;
                float dz2 = p2.position[2] - p1.position[2];

                // Both directions are normalised so their dot product is the cosine of the angle
                // between them.
                float length1 = (float)Math.sqrt( dx1*dx1 + dz1*dz1 );
                dx1 /= length1;
                dz1 /= length1;

                float length2 = (float)Math.sqrt( dx2*dx2 + dz2*dz2 );
                dx2 /= length2;
                dz2 /= length2;
                turnDot = (dx1*dx2 + dz1*dz2);
                if( turnDot < 0 )
                    turnDot = -turnDot;
                return true;
            }
        }
        return false;
    }

    /**
     * Dot product of a unit heading (direction in degrees, cos on X and sin on Z) with the
     * normalised centre segment from index to the next point. Direction 0 gives 1 along a segment
     * pointing +X and 0 along one pointing +Z.
     */
    public static float getDirectionDot( float direction, int index )
    {
        Waypoint p1 = (Waypoint)points.elementAt( index );
        Waypoint p2 = (Waypoint)points.elementAt( (index+1) % points.size() );

        float dX = p2.position[0] - p1.position[0];
        float dZ = p2.position[2] - p1.position[2];

        float length = (float)Math.sqrt( dX*dX + dZ*dZ );

        return (float)Math.cos( Math.toRadians( direction ) ) * (dX/length) + (float)Math.sin( Math.toRadians( direction )) * (dZ/length);
    }

    private void resetNodes()
    {
        for( int i=0; i < nodes.size(); ++i )
        {
            ModelNode node = (ModelNode)nodes.elementAt(i);
            node.setVisible(false);
        }
    }

    
    /**
     * Reused buffer for the human kart's position, shared by all tracks.
     */
    private static float[] position = new float[3];

    public final void render( Graphics3D g )
    {
        final int nodeCount = nodes.size();

        GameController.getHumanPlayer().copyPosition(position);
        ModelNode currentNode = (ModelNode)nodes.elementAt(currentIndex);

        // A new node is searched only once the kart has left the current one: first the next node,
        // then the previous one, and finally every node.
        if( currentNode.pickAt( position ) == false )
        {
            ((Kart)GameController.getHumanPlayer()).updateProgress(currentIndex);
            
            if( (currentNode = getNextNode(currentIndex)).pickAt( position) )
            {
                GameController.getHumanPlayer().onEvent(currentIndex, (currentIndex+1)%nodeCount);
                currentIndex = (currentIndex+1)%nodeCount;
                GameController.getHumanPlayer().setCourseIndex(currentIndex);
            }
            else
            {
                // Adding the size before the modulo keeps the index non-negative, so currentIndex
                // 0 with 20 nodes gives prevIndex 19.
                final int nextIndex = (currentIndex+1+nodes.size()) % nodes.size();
                final int prevIndex = (currentIndex-1+nodes.size()) % nodes.size();
                final ModelNode nextNode = (ModelNode)nodes.elementAt(nextIndex);
                final ModelNode prevNode = (ModelNode)nodes.elementAt(prevIndex);
    
                if( nextNode.pickAt( position ) )
                {
                    GameController.getHumanPlayer().onEvent(currentIndex, nextIndex);
                    currentIndex = nextIndex;

                    if( currentIndex == nodes.size()-2 )
                        GameController.getHumanPlayer().endLap();
		    
                    GameController.getHumanPlayer().setCourseIndex(currentIndex);
                }
    
                else if( prevNode.pickAt( position ) )
                {
                    // Moving back from node 0 onto the last node crosses the start in reverse, so
                    // a lap is taken away.
                    if( currentIndex == 0 )
                        GameController.getHumanPlayer().decrementLaps();
                    
                    GameController.getHumanPlayer().onEvent(currentIndex, prevIndex);
                    currentIndex = prevIndex;
                    currentNode = prevNode;
                    GameController.getHumanPlayer().setCourseIndex(currentIndex);
                }
                else
                {
                    // Fallback for when the kart is in none of the neighbouring nodes. The first
                    // node that picks the position wins, and landing on node 0 ends a lap.
                    for( int i=0; i < nodes.size(); ++i )
                    {
                        final ModelNode node = (ModelNode)nodes.elementAt(i);
                        if( node.pickAt( position) )
                        {
                            GameController.getHumanPlayer().onEvent(currentIndex, i);
                            currentIndex = i;
                            currentNode = node;
                            if( currentIndex == 0 )
                                GameController.getHumanPlayer().endLap();

                            GameController.getHumanPlayer().setCourseIndex(currentIndex);
                            System.out.println( "Found current track:" + currentIndex + " out of:" + nodes.size() );
                            break;
                        }
                    }
                }
            }
        }

        // Every node is hidden first, so only the window set below is visible this frame.
        resetNodes();

        int startDrawIndex = currentIndex;


        final int endDrawIndex = currentIndex + GameConstants.columnSpacing;
            
        {
            // start one node earlier while the kart is still near the node's first point
            float[] pos = GameController.getHumanPlayer().getPosition();
            Waypoint point = (Waypoint)points.elementAt( currentNode.index );
            float dX = pos[0] - point.position[0];
            float dZ = pos[2] - point.position[2];
            float d = dX*dX + dZ*dZ;
            
            // Within about 14 units (squared distance 200) of the node's first centre point, the
            // window starts one node earlier so the piece just behind stays visible.
            if( d < 200 )
            {
                startDrawIndex--;
            }
        }


        int count = 0;
        for( int i = startDrawIndex; i < endDrawIndex; ++i )
        {
            // Adding nodeCount handles a start of -1, so with 20 nodes index -1 maps to 19.
            final ModelNode node = (ModelNode)nodes.elementAt( (i + nodeCount) %  nodeCount );
            node.setVisible(true);
            // The first five nodes in the window use the normal model. Later ones, or all of them
            // when cheatFlagE is on, switch to the alternate node.
            node.setUseAltNode( (count > 4) | DebugCheats.cheatFlagE );
            node.pickNearby();
            ++count;
        }

        // The queue is emptied before the nodes render, so only this frame's entries are sorted
        // and drawn afterwards.
        ModelNode.renderQueue.removeAllElements();
        ModelNode.selectedParts.removeAllElements();

        if( drawAhead == false )
        {
            for( int i=0; i < nodes.size(); ++i )
            {
                ModelNode node = (ModelNode)nodes.elementAt(i);
                if( node.isVisible() )
                    node.render(g);
            }
        }
        else
        {
            final int size = nodes.size();
            int start = currentIndex - 1;
            if( start < 0 )
                start += size;

            // Renders from the farthest node back toward the one behind the kart, with i % size
            // wrapping past the end. With start 18 and 20 nodes, index 0 is reached at i = 20.
            int end  = start + GameConstants.columnSpacing;
            for( int i=end; i >= start; --i )
            {
                ModelNode node = (ModelNode)nodes.elementAt(i % size);
                if( node.isVisible() )
                    node.render(g);
            }
        }

        // Queued entries are sorted and drawn after all nodes have rendered.
        ModelNode.renderQueue.sort();
        for( int i=0; i < ModelNode.renderQueue.size(); ++i )
        {
            SceneNode node = (SceneNode)ModelNode.renderQueue.elementAt(i);
            node.render(g);
        }
    }
}
