/*
 * Loads the game's shared 3D and 2D assets once and keeps them in static fields for other classes
 * to read. loadGameImages first calls loadRaceObjects, which reads the start-grid markers, then
 * each level's track, add-on and transparent pieces, the checkpoint and the kart parts; after that
 * it fills the image fields. The 3D pieces are found in each loaded scene by M3G user ID and
 * stored in hashtables under the names from the parallel arrays, so getObject and getLayerIndex
 * only work after loading. Most load failures are caught and swallowed, so a missing file or ID
 * leaves a null field or an absent table entry rather than stopping start-up.
 */
package dormerix.kartmania;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

import dormerix.image.GameImage;
import dormerix.image.ImageCache;

/**
 * Holds only static state; the static block at the end allocates the tables and fixed-size arrays
 * before any method here can run.
 */
public final class GameAssets {

    public static World[] worlds;
    /**
     * objectsByName maps a piece name to its Node and layerIndices maps a track name to an Integer
     * type; both tables are keyed across all three levels, so a name reused in another table would
     * replace the earlier entry.
     */
    private static Hashtable nodesByName, objectsByName, layerIndices;
    public static Node rootNode;
    /**
     * Four slots filled by loadRaceObjects; the same index in each array refers to the parts of
     * one kart, and a slot stays null if its lookup fails.
     */
    public static Node[] kartBodies, kartFrontWheels, kartShadows, kartRearWheels, kartStopLights;
    /**
     * Each holds one inner Vector of Vector3 per start-grid group, in group order 500 to 505, so
     * element n came from group 500 + n.
     */
    public static Vector startGridsLeft, startGridsRight;
    /**
     * Parallel with level1TrackTypes and level1TrackIds: index k describes one piece, so all three
     * must keep the same length (23) and order; for example index 10, "AA_L1_TURN_PAN", is found
     * by ID 810 and stored with type 5.
     */
    private static String[] level1TrackNames = {"AA_L1_TRACK_1", "AA_L1_TRACK_HOP", "AA_L1_TRACK_DITCH", "AA_L1_TRACK_BRIDGE",
                                 "AA_L1_TRACK_GATE", "AA_L1_TRACK_BEVEL", "AA_L1_TRACK_ROCK_1", "AA_L1_TRACK_ROCK_2",
                                 "AA_L1_TURN_ROCK_1", "AA_L1_TURN_1", "AA_L1_TURN_PAN", "AA_L1_TURN_TOP_S", "AA_L1_TRACK_UP_S",
                                 "AA_L1_TRACK_TOP_S", "AA_L1_TRACK_DOWN_S", "AA_L1_TRACK_UP_R", "AA_L1_TRACK_TOP_R",
                                 "AA_L1_TRACK_DOWN_R", "AA_L1_TRACK_SF", "AA_L1_TRACK_SF_HOP", "AA_HILL_SIDE_1",
                                 "AA_HILL_SIDE_2", "AA_QUBES"};
    /**
     * Copied into layerIndices as the value getLayerIndex returns for the matching name.
     */
    private static int[] level1TrackTypes = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 5, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * M3G user IDs passed to World.find in tracks_level_1.m3g.
     */
    private static int[] level1TrackIds = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819, 823,
                             824, 825};
    /**
     * Parallel with level1AddOnIds (36 entries each); the IDs skip 823 and 824, so positions past
     * index 22 are offset against a plain 800 + k count.
     */
    private static String[] level1AddOnNames = {"AA_BUILDING_2", "AA_BUILDING_3", "AA_BUILDING_4", "AA_BUILDING_1", "AA_HANGAR_1",
                                 "AA_HANGAR_2", "AA_HANGAR_3", "AA_HANGAR_4", "AA_BANNER_1", "AA_BANNER_2", "AA_BANNER_3", "AA_ARROW_2",
                                 "AA_ARROW_1", "AA_STONE_1", "AA_STONE_3", "AA_STONE_4", "AA_STONE_5", "AA_WOOD_1", "AA_WOOD_2", "AA_WOOD_3",
                                 "AA_HAY_1", "AA_HAY_2", "AA_HAY_3", "AA_HOUSE_1", "AA_HOUSE_2", "AA_LINE_1", "AA_BAM", "AA_STONE_2",
                                 "AA_BAM_2", "AA_TUNEL_STONE", "AA_META", "AA_START", "AA_PARKAN", "AA_PARKAN_2", "AA_PARKAN_3", "AA_BREAK_TREE"};
    private static int[] level1AddOnIds = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819, 820,
                             821, 822, 825, 826, 827, 828, 829, 830, 831, 832, 833, 834, 835, 836, 837};
    /**
     * Parallel with level1TransparentIds; 17 entries each, IDs 800 to 816 in order.
     */
    private static String[] level1TransparentNames = {"AA_TREE_4", "AA_TREE_3", "AA_TREE_2", "AA_TREE_1", "AA_PEOPLE_1",
                                  "AA_PEOPLE_2", "AA_PEOPLE_3", "AA_PEOPLE_4", "AA_PEOPLE_5", "AA_PEOPLE6", "AA_PEOPLE_7", "AA_HORSE_1",
                                  "AA_COW_1", "AA_TREE_WALL_1", "AA_TREE_WALL_2", "AA_MIRE", "AA_WATER"};
    private static int[] level1TransparentIds = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816};
    /**
     * Level 2 tracks use the same parallel-array layout (21 entries each); the ID list skips 819,
     * so index 19, "AA_L2_HILL_SIDE_1", maps to ID 820.
     */
    private static String[] level2TrackNames = {"AA_L2_TRACK_1", "AA_L2_TRACK_HOP", "AA_L2_TRACK_DITCH", "AA_L2_TRACK_GATE",
                                 "AA_L2_TRACK_BEVEL", "AA_L2_TRACK_ROCK_1", "AA_L2_TRACK_ROCK_2", "AA_L2_TURN_ROCK_1", "AA_L2_TURN_1",
                                 "AA_L2_TURN_PAN", "AA_L2_TURN_TOP_S", "AA_L2_TRACK_UP_S", "AA_L2_TRACK_TOP_S", "AA_L2_TRACK_DOWN_S",
                                 "AA_L2_TRACK_UP_R", "AA_L2_TRACK_TOP_R", "AA_L2_TRACK_DOWN_R", "AA_L2_TRACK_SF", "AA_L2_TRACK_SF_HOP",
                                 "AA_L2_HILL_SIDE_1", "AA_L2_HILL_SIDE_2"};
    private static int[] level2TrackTypes = {1, 1, 1, 1, 1, 1, 1, 0, 0, 5, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static int[] level2TrackIds = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 820,
                             821};
    /**
     * Level-2 add-on pieces; index 5, "AA_L2_TUNEL_STONE", maps to ID 807, not 805.
     */
    private static String[] level2StoneNames = {"AA_L2_STONE_1", "AA_L2_STONE_2", "AA_L2_STONE_3", "AA_L2_STONE_4", "AA_L2_STONE_5", "AA_L2_TUNEL_STONE"};
    private static int[] level2StoneIds = {800, 801, 802, 803, 804, 807};
    private static String[] level2TreeNames = {"AA_L2_TREE_4", "AA_L2_TREE_3", "AA_L2_TREE_2", "AA_L2_TREE_1", "AA_L2_TREE_5", "AA_L2_TREE_6",
                                 "AA_L2_TREE_7", "AA_L2_TREE_8", "AA_L2_TREE_9"};
    private static int[] level2TreeIds = {800, 801, 802, 803, 804, 805, 806, 807, 808};
    /**
     * Level 3 mirrors the level 2 layout, including the ID gap after 818 and the same type
     * sequence.
     */
    private static String[] level3TrackNames = {"AA_L3_TRACK_1", "AA_L3_TRACK_HOP", "AA_L3_TRACK_DITCH", "AA_L3_TRACK_GATE",
                                 "AA_L3_TRACK_BEVEL", "AA_L3_TRACK_ROCK_1", "AA_L3_TRACK_ROCK_2", "AA_L3_TURN_ROCK_1", "AA_L3_TURN_1",
                                 "AA_L3_TURN_PAN", "AA_L3_TURN_TOP_S", "AA_L3_TRACK_UP_S", "AA_L3_TRACK_TOP_S", "AA_L3_TRACK_DOWN_S",
                                 "AA_L3_TRACK_UP_R", "AA_L3_TRACK_TOP_R", "AA_L3_TRACK_DOWN_R", "AA_L3_TRACK_SF", "AA_L3_TRACK_SF_HOP",
                                 "AA_L3_HILL_SIDE_1", "AA_L3_HILL_SIDE_2"};
    private static int[] level3TrackIds = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 820,
                             821};
    private static int[] level3TrackTypes = {1, 1, 1, 1, 1, 1, 1, 0, 0, 5, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static String[] level3StoneNames = {"AA_L3_STONE_1", "AA_L3_STONE_2", "AA_L3_STONE_3", "AA_L3_STONE_4", "AA_L3_STONE_5", "AA_L3_TUNEL_STONE"};
    private static int[] level3StoneIds = {800, 801, 802, 803, 804, 807};
    private static String[] level3TreeNames = {"AA_L3_TREE_4", "AA_L3_TREE_3", "AA_L3_TREE_2", "AA_L3_TREE_1", "AA_L3_TREE_WALL_1", "AA_L3_TREE_WALL_2"};
    private static int[] level3TreeIds = {800, 801, 802, 803, 804, 805};
    public static int[] trackColors = {0x387205, 0x387205, 0x387205, 0x387205, 0xD1DADF, 0xD1DADF, 0xD1DADF, 0xD1DADF, 0xCA9F57,
                         0xCA9F57, 0xCA9F57, 0xCA9F57, 0x387205};
    /**
     * Moves each start-grid marker along z: subtracted for left-side positions, added for
     * right-side ones; set to 0.7 in the static block.
     */
    private static float gridOffset;
    public static GameImage lineImage;
    public static GameImage footerImage;
    public static GameImage redSquareImage;
    public static GameImage whiteSquareImage;
    public static GameImage headerImage;
    public static GameImage selectImage;
    public static GameImage menuBackgroundImage;
    public static GameImage sbBackImage;
    public static GameImage sbBackSelImage;
    public static GameImage sbOkImage;
    public static GameImage sbOkSelImage;
    public static GameImage sbCancelImage;
    public static GameImage sbCancelSelImage;
    public static GameImage sbPauseImage;
    public static GameImage sbPauseSelImage;
    public static GameImage menuSmallImages[];
    public static GameImage medalImages[];
    public static GameImage menuScrollImages[];
    private static GameImage mainMenuImages[];
    public static GameImage kartStatsIcon;
    public static GameImage statBarGreyImage;
    public static GameImage statBarUpgradeImage;

    // Barra del indicador de stats del kart
    public static GameImage statBarImage;
    public static GameImage keyboardImage;
    public static GameImage keyboardAImage;
    public static GameImage scrollLeftImage;
    public static GameImage scrollRightImage;
    public static GameImage scrollLeftWImage;
    public static GameImage scrollRightWImage;
    public static GameImage unusedImage;
    public static GameImage selectIconImage;
    public static GameImage scrollUpImage;
    public static GameImage scrollUpWImage;
    public static GameImage scrollDownImage;
    public static GameImage scrollDownWImage;
    public static GameImage spareImages[];
    /**
     * Kept as an M3G Image2D rather than a GameImage because loadGameImages builds it directly for
     * 3D use.
     */
    public static Image2D smokeParticle;
    public static GameImage greenLightsImage;
    public static GameImage redLightsImage;
    public static GameImage flagDoubleImage;
    public static GameImage flagSingleImage;
    public static Image2D backgroundImage;
    public static GameImage achievementImages[];
    public static GameImage achievementBgImage;
    public static GameImage raceGradientImage;
    public static GameImage weatherGradientImage;
    private static GameImage weatherIcons[];
    public static GameImage alarmClockImage;
    // Imágenes para la pantalla táctil
    public static GameImage touchLeftImages[];
    /**
     * Like touchLeftImages, two slots per button; for the left, right and brake buttons both slots
     * hold the same file, and only the KERS slots differ.
     */
    public static GameImage touchRightImages[];
    public static GameImage touchBrakeImages[];
    public static GameImage touchKersImages[];


    /**
     * Loads the three scene files of level i (0, 1 or 2) and registers their pieces in
     * objectsByName and, for tracks, layerIndices. Any other value of i matches no case and
     * returns true without loading. Any exception returns false, and entries added before the
     * failure stay in the tables.
     */
    private static boolean loadLevelObjects(int i) {
        World world = null;
        Object3D aobject3d[] = null;
        try {
            switch (i) {
                case 0:
                    aobject3d = Loader.load("/tracks_level_1.m3g");
                    // The loader's first root object is assumed to be the World; a different type
                    // fails the cast and ends in the catch.
                    world = (World) aobject3d[0];
                    for (int k = 0; k < level1TrackNames.length; k++) {
                        // Each level-1 track node is detached from the loaded world and wrapped in
                        // a new Group; M3G allows a node only one parent, so addChild would throw
                        // if removeChild were skipped.
                        Group group = new Group();
                        // This loop does not check for null, so an ID missing from the file makes
                        // these calls throw and the whole level returns false.
                        Node node1 = (Node) world.find(level1TrackIds[k]);
                        world.removeChild(node1);
                        group.addChild(node1);
                        objectsByName.put(level1TrackNames[k], group);
                        layerIndices.put(level1TrackNames[k], new Integer(level1TrackTypes[k]));
                    }

                    aobject3d = Loader.load("/addOns_level_1.m3g");
                    world = (World) aobject3d[0];
                    for (int i1 = 0; i1 < level1AddOnNames.length; i1++) {
                        Group group1 = new Group();
                        Node node2 = (Node) world.find(level1AddOnIds[i1]);
                        world.removeChild(node2);
                        group1.addChild(node2);
                        objectsByName.put(level1AddOnNames[i1], group1);
                    }

                    aobject3d = Loader.load("/transparents_level_1.m3g");
                    world = (World) aobject3d[0];
                    for (int j1 = 0; j1 < level1TransparentNames.length; j1++) {
                        Node node3 = null;
                        // Unlike the tracks, a missing transparent ID is skipped, and the node
                        // stays attached to its loaded world instead of being wrapped.
                        if ((node3 = (Node) world.find(level1TransparentIds[j1])) != null) {
                            objectsByName.put(level1TransparentNames[j1], node3);
                            // Once the node is stored by name, its user ID becomes -1, so a later
                            // find with its old ID no longer matches it.
                            node3.setUserID(-1);
                        }
                    }

                    break;

                case 1:
                    aobject3d = Loader.load("/tracks_level_2.m3g");
                    world = (World) aobject3d[0];
                    for (int l = 0; l < level2TrackNames.length; l++) {
                        Node node4 = null;
                        // Level 2 tracks are stored as found, neither detached nor wrapped, and a
                        // missing ID just skips that name and its layer index.
                        if ((node4 = (Node) world.find(level2TrackIds[l])) != null) {
                            objectsByName.put(level2TrackNames[l], node4);
                            layerIndices.put(level2TrackNames[l], new Integer(level2TrackTypes[l]));
                        }
                    }

                    aobject3d = Loader.load("/addOns_level_2.m3g");
                    world = (World) aobject3d[0];
                    // Same detach-and-wrap pattern as level 1's add-ons, with no null check, so a
                    // missing stone ID aborts the rest of level 2.
                    for (int k1 = 0; k1 < level2StoneNames.length; k1++) {
                        Group group2 = new Group();
                        Node node5 = (Node) world.find(level2StoneIds[k1]);
                        world.removeChild(node5);
                        group2.addChild(node5);
                        objectsByName.put(level2StoneNames[k1], group2);
                    }

                    aobject3d = Loader.load("/transparents_level_2.m3g");
                    world = (World) aobject3d[0];
                    for (int l1 = 0; l1 < level2TreeNames.length; l1++) {
                        Node node6 = null;
                        if ((node6 = (Node) world.find(level2TreeIds[l1])) != null) {
                            objectsByName.put(level2TreeNames[l1], node6);
                            node6.setUserID(-1);
                        }
                    }

                    break;

                case 2:
                    aobject3d = Loader.load("/tracks_level_3.m3g");
                    world = (World) aobject3d[0];
                    for (int i2 = 0; i2 < level3TrackNames.length; i2++) {
                        Node node7 = null;
                        if ((node7 = (Node) world.find(level3TrackIds[i2])) != null) {
                            objectsByName.put(level3TrackNames[i2], node7);
                            layerIndices.put(level3TrackNames[i2], new Integer(level3TrackTypes[i2]));
                        }
                    }

                    aobject3d = Loader.load("/addOns_level_3.m3g");
                    world = (World) aobject3d[0];
                    for (int j2 = 0; j2 < level3StoneNames.length; j2++) {
                        Group group3 = new Group();
                        Node node8 = (Node) world.find(level3StoneIds[j2]);
                        world.removeChild(node8);
                        group3.addChild(node8);
                        objectsByName.put(level3StoneNames[j2], group3);
                    }

                    aobject3d = Loader.load("/transparents_level_3.m3g");
                    world = (World) aobject3d[0];
                    for (int k2 = 0; k2 < level3TreeNames.length; k2++) {
                        Node node9 = null;
                        if ((node9 = (Node) world.find(level3TreeIds[k2])) != null) {
                            objectsByName.put(level3TreeNames[k2], node9);
                            node9.setUserID(-1);
                        }
                    }

                    break;
            }
        } catch (Exception exception) {
            return false;
        }
        return true;
    }

    /**
     * Fills start grids, level pieces, the checkpoint and kart parts in that order, then returns
     * true whatever failed. Calling it again replaces both start-grid vectors, and the hashtables
     * keep or overwrite existing names.
     */
    private static boolean loadRaceObjects() {
        World world = null;
        Object3D karts = null;
        try {
            // If bands.m3g fails to load, world stays null; each collectGridPositions call below
            // then catches the resulting exception and leaves its two vectors empty, so six empty
            // pairs are still appended.
            Object3D aobject3d[] = Loader.load("/bands.m3g");
            world = (World) aobject3d[0];
        } catch (Exception exception) {
        }
        startGridsLeft = new Vector();
        startGridsRight = new Vector();
        // One left and one right Vector per group ID 500 to 505, appended in the same order to
        // keep both outer vectors index-aligned.
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        collectGridPositions(world, 500, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        vector = new Vector();
        vector1 = new Vector();
        collectGridPositions(world, 501, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        vector = new Vector();
        vector1 = new Vector();
        collectGridPositions(world, 502, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        vector = new Vector();
        vector1 = new Vector();
        collectGridPositions(world, 503, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        vector = new Vector();
        vector1 = new Vector();
        collectGridPositions(world, 504, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        vector = new Vector();
        vector1 = new Vector();
        collectGridPositions(world, 505, vector, vector1);
        startGridsLeft.addElement(vector);
        startGridsRight.addElement(vector1);
        try {
            // loadLevelObjects catches its own exceptions, so a failed level does not stop the
            // next level or the checkpoint from loading; its false result is ignored here.
            loadLevelObjects(0);
            loadLevelObjects(1);
            loadLevelObjects(2);
            Object3D aobject3d1[] = Loader.load("/checkpoint.m3g");
            world = (World) aobject3d1[0];
            Node node1 = (Node) world.find(100);
            if (node1 != null) {
                // Once stored, the checkpoint node gets user ID -2, apart from the -1 given to
                // transparent pieces.
                node1.setUserID(-2);
                objectsByName.put("AA_CHECKPOINT", node1);
            }
        } catch (Exception exception1) {
        }
        try {
            Object3D aobject3d2[] = Loader.load("/karts.m3g");
            karts = (World) aobject3d2[0];
            // Each slot reads one block of IDs: body at base, front wheel at base + 2, shadow at
            // base + 3, rear wheel at base + 4; the bases are 700, 400, 600 and 500 for slots 0 to
            // 3. An exception partway leaves the later slots unchanged.
            kartBodies[0] = (Node) karts.find(700);
            kartFrontWheels[0] = (Node) karts.find(702);
            kartShadows[0] = (Node) karts.find(703);
            kartRearWheels[0] = (Node) karts.find(704);
            kartBodies[1] = (Node) karts.find(400);
            kartFrontWheels[1] = (Node) karts.find(402);
            kartShadows[1] = (Node) karts.find(403);
            kartRearWheels[1] = (Node) karts.find(404);
            kartBodies[2] = (Node) karts.find(600);
            kartFrontWheels[2] = (Node) karts.find(602);
            kartShadows[2] = (Node) karts.find(603);
            kartRearWheels[2] = (Node) karts.find(604);
            kartBodies[3] = (Node) karts.find(500);
            kartFrontWheels[3] = (Node) karts.find(502);
            kartShadows[3] = (Node) karts.find(503);
            kartRearWheels[3] = (Node) karts.find(504);
            Object3D aobject3d3[] = Loader.load("/karts_stopLights.m3g");
            karts = (World) aobject3d3[0];
            // Stop-light IDs do not follow slot order: 100 fills slot 1, 101 slot 3, 102 slot 2
            // and 103 slot 0.
            kartStopLights[1] = (Node) karts.find(100);
            kartStopLights[3] = (Node) karts.find(101);
            kartStopLights[2] = (Node) karts.find(102);
            kartStopLights[0] = (Node) karts.find(103);
        } catch (Exception exception2) {
        }
        return true;
    }

    /**
     * Returns null for a name with no entry; a null name makes Hashtable.get throw.
     */
    public static Node getNode(String s) {
        return (Node) nodesByName.get(s);
    }

    /**
     * Gives the shared Node stored by the loaders, which is a wrapping Group for level-1 tracks
     * and all add-ons and the loaded node itself otherwise; null if the name was never loaded.
     */
    public static Node getObject(String s) {
        return (Node) objectsByName.get(s);
    }

    /**
     * Only track names are put in layerIndices, so any other name, or a call before loading,
     * unboxes null and throws NullPointerException.
     */
    public static int getLayerIndex(String s) {
        return ((Integer) layerIndices.get(s)).intValue();
    }

    /**
     * Reads marker pairs under the group with user ID i and appends the left positions to vector
     * and the right ones to vector1, with y forced to 0. For example, a left marker at (2.0, 1.5,
     * 10.0) gives (2.0, 0, 9.3) and a right marker at the same place gives (2.0, 0, 10.7). A
     * missing group, a null world or a wrong node type throws and ends here, keeping any positions
     * already added.
     */
    private static void collectGridPositions(World world, int i, Vector vector, Vector vector1) {
        try {
            Group group = (Group) world.find(i);
            // One buffer is reused for every getTranslation call; it is safe to reuse because each
            // Vector3 is built from its values right away.
            float af[] = new float[3];
            // Left and right markers are read in pairs; stops at the first index missing either side
            for (int j = 0; ; j++) {
                // Index j pairs left marker 300 + j with right marker 400 + j, so IDs must run
                // without gaps from 300 and 400; the first gap ends the list.
                Node node = (Node) group.find(j + 300);
                Node node1 = (Node) group.find(j + 400);
                if (node == null || node1 == null) {
                    return;
                }
                if (node != null) {
                    node.getTranslation(af);
                    vector.addElement(new Vector3(af[0], 0.0F, af[2] - gridOffset));
                }
                if (node1 != null) {
                    node1.getTranslation(af);
                    vector1.addElement(new Vector3(af[0], 0.0F, af[2] + gridOffset));
                }
            }

        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Fills the soft-button, scroll, background, header and footer fields from fixed resource
     * paths; it always returns true and does not check the results for null.
     */
    public static boolean loadMenuImages() {
        sbBackImage = ImageCache.getImage("/sb_back.png");
        sbBackSelImage = ImageCache.getImage("/sb_back_s.png");
        sbOkImage = ImageCache.getImage("/sb_ok.png");
        sbOkSelImage = ImageCache.getImage("/sb_ok_s.png");
        sbCancelImage = ImageCache.getImage("/sb_cancel.png");
        sbCancelSelImage = ImageCache.getImage("/sb_cancel_s.png");
        sbPauseImage = ImageCache.getImage("/sb_pause.png");
        sbPauseSelImage = ImageCache.getImage("/sb_pause_s.png");
        selectIconImage = ImageCache.getImage("/select.png");
        scrollUpImage = ImageCache.getImage("/scrollUp.png");
        scrollUpWImage = ImageCache.getImage("/scrollUpW.png");
        scrollDownImage = ImageCache.getImage("/scrollDown.png");
        scrollDownWImage = ImageCache.getImage("/scrollDownW.png");
        menuBackgroundImage = ImageCache.getImage("/menu_background.png");
        footerImage = ImageCache.getImage("/footerImage.png");
        headerImage = ImageCache.getImage("/header.png");
        return true;
    }

    /**
     * Full in-game load: the 3D race objects come first, then the HUD, lens flares, shadow and the
     * 2D images. It always returns true, whatever loadRaceObjects or ImageCache does.
     */
    public static boolean loadGameImages() {
        loadRaceObjects();
        GameHud.drawZeroTime();
        LensFlare.loadFlares();
        keyboardImage = ImageCache.getImage("/keyboard.png");
        keyboardAImage = ImageCache.getImage("/keyboard_a.png");
        selectImage = ImageCache.getImage("/select.png");
        ImageCache.getImage("/scrollUp.png");
        ImageCache.getImage("/scrollDown.png");
        ImageCache.getImage("/scrollDownW.png");
        ImageCache.getImage("/scrollUpW.png");
        scrollLeftImage = ImageCache.getImage("/scroll_left.png");
        scrollRightImage = ImageCache.getImage("/scroll_right.png");
        scrollLeftWImage = ImageCache.getImage("/scroll_leftW.png");
        scrollRightWImage = ImageCache.getImage("/scroll_rightW.png");
        flagDoubleImage = ImageCache.getImage("/flag_double.png");
        flagSingleImage = ImageCache.getImage("/flag_single.png");
        greenLightsImage = ImageCache.getImage("/green_lights.png");
        redLightsImage = ImageCache.getImage("/red_lights.png");
        ImageCache.getImage("/lock.png");
        // 100 is the value of Image2D.RGBA, so the particle keeps the PNG's alpha channel; the
        // call needs the GameImage's image field to hold a platform image.
        smokeParticle = new Image2D(100, ImageCache.getImage("/smoke_particle.png").image);
        Racer.loadShadow();
        GameHud.loadImages();
        lineImage = ImageCache.getImage("/line.png");
        // Loads menuSmall_1.png to menuSmall_3.png into slots 0 to 2, matching the array size of 3
        // set in the static block.
        for (int i = 0; i < 3; i++) {
            menuSmallImages[i] = ImageCache.getImage("/menuSmall_" + (i + 1) + ".png");
        }

        medalImages[0] = ImageCache.getImage("/gold_medal.png");
        medalImages[1] = ImageCache.getImage("/silver_medal.png");
        medalImages[2] = ImageCache.getImage("/bronze_medal.png");
        menuScrollImages[0] = ImageCache.getImage("/menu_scroll_left.png");
        menuScrollImages[1] = ImageCache.getImage("/menu_scroll_right.png");
        mainMenuImages[0] = ImageCache.getImage("/main_menu_left.png");
        mainMenuImages[1] = ImageCache.getImage("/main_menu_right.png");
        kartStatsIcon = ImageCache.getImage("/kart_stats_ico.png");
        statBarGreyImage = ImageCache.getImage("/selKart_statBarGrey.png");
        statBarUpgradeImage = ImageCache.getImage("/selKart_statBar_upgrade.png");
        statBarImage = ImageCache.getImage("/selKart_statBar.png");
        redSquareImage = ImageCache.getImage("/menu_redSquare.png");
        whiteSquareImage = ImageCache.getImage("/menu_whiteSquare.png");
        // Slot 0 is the gold image and slot 1 the grey one.
        achievementImages[0] = ImageCache.getImage("/achievement_gold.png");
        achievementImages[1] = ImageCache.getImage("/achievement_grey.png");
        achievementBgImage = ImageCache.getImage("/achievement_bg.png");
        raceGradientImage = ImageCache.getImage("/race_gradient.png");
        weatherGradientImage = ImageCache.getImage("/weather_gradient.png");
        // Weather icons in slot order: sunny, cloudy, night, rainy.
        weatherIcons[0] = ImageCache.getImage("/ico_sunny.png");
        weatherIcons[1] = ImageCache.getImage("/ico_cloudy.png");
        weatherIcons[2] = ImageCache.getImage("/ico_night.png");
        weatherIcons[3] = ImageCache.getImage("/ico_rainy.png");
        alarmClockImage = ImageCache.getImage("/alarmClock.png");
        Logger.log(16, "Loading button image for touch devices");
        touchLeftImages[0] = ImageCache.getImage("/Touch_left.png");
        touchLeftImages[1] = ImageCache.getImage("/Touch_left.png");
        touchRightImages[0] = ImageCache.getImage("/Touch_right.png");
        touchRightImages[1] = ImageCache.getImage("/Touch_right.png");
        touchBrakeImages[0] = ImageCache.getImage("/Touch_Brake.png");
        touchBrakeImages[1] = ImageCache.getImage("/Touch_Brake.png");
        touchKersImages[0] = ImageCache.getImage("/Touch_KERS_G.png");
        touchKersImages[1] = ImageCache.getImage("/Touch_KERS.png");

        return true;
    }

    static {
        // Runs after the field initializers above, so the parallel arrays already exist; the array
        // sizes here must match the highest indices written in the loaders, such as 4 kart slots
        // and 4 weather icons.
        worlds = new World[3];
        nodesByName = new Hashtable();
        objectsByName = new Hashtable();
        layerIndices = new Hashtable();
        rootNode = null;
        kartBodies = new Node[4];
        kartFrontWheels = new Node[4];
        kartShadows = new Node[4];
        kartRearWheels = new Node[4];
        kartStopLights = new Node[4];
        // Gives both grid vectors an empty value, so callers see no grids instead of null before
        // loadRaceObjects runs.
        startGridsLeft = new Vector();
        startGridsRight = new Vector();
        // Must be set before loadRaceObjects runs; static initialization guarantees this because
        // it finishes before any static method of the class is called.
        gridOffset = 0.7F;
        lineImage = null;
        footerImage = null;
        redSquareImage = null;
        whiteSquareImage = null;
        headerImage = null;
        selectImage = null;
        menuBackgroundImage = null;
        sbBackImage = null;
        sbBackSelImage = null;
        sbOkImage = null;
        sbOkSelImage = null;
        sbCancelImage = null;
        sbCancelSelImage = null;
        sbPauseImage = null;
        sbPauseSelImage = null;
        menuSmallImages = new GameImage[3];
        medalImages = new GameImage[3];
        menuScrollImages = new GameImage[2];
        mainMenuImages = new GameImage[2];
        kartStatsIcon = null;
        statBarGreyImage = null;
        statBarUpgradeImage = null;
        statBarImage = null;
        keyboardImage = null;
        keyboardAImage = null;
        scrollLeftImage = null;
        scrollRightImage = null;
        scrollLeftWImage = null;
        scrollRightWImage = null;
        unusedImage = null;
        selectIconImage = null;
        scrollUpImage = null;
        scrollUpWImage = null;
        scrollDownImage = null;
        scrollDownWImage = null;
        spareImages = new GameImage[9];
        smokeParticle = null;
        greenLightsImage = null;
        redLightsImage = null;
        flagDoubleImage = null;
        flagSingleImage = null;
        achievementImages = new GameImage[2];
        achievementBgImage = null;
        raceGradientImage = null;
        weatherGradientImage = null;
        weatherIcons = new GameImage[4];
        alarmClockImage = null;
        touchLeftImages = new GameImage[2];
        touchRightImages = new GameImage[2];
        touchBrakeImages = new GameImage[2];
        touchKersImages = new GameImage[2];
    }
}
