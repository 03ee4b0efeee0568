/*
 * Keeps the career state in static fields: budget, difficulty, current round, per-round placings,
 * unlock flags, four karts' settings and four upgrade trees. Race results enter through
 * recordPlacing, which adds points to budget and stores the placing for the current round.
 * buyUpgrade spends that budget by moving a kart one node along a branch of its tree and adding
 * the node's values to grip, brake and boost. Prize money is computed apart from this, from
 * per-track tables scaled by a difficulty factor. initTrees must run before any upgrade query, and
 * the karts must exist before loadProgress or upgrades. Progress and unlocks are serialized by
 * separate method pairs with a fixed field order.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent cross-screen data:  car settings, tuning table, etc.
 */
public final class GameProgress {
    /**
     * Four upgrade trees, one per kart index; the entries stay null until initTrees runs, so
     * getNextUpgrade, getNextUpgradeCost and buyUpgrade need that call first.
     */
    private static UpgradeTree[] trees = new UpgradeTree[4];

    /**
     * Points added to budget by recordPlacing, indexed by finishing place 0..19; for example third
     * place (index 2) adds 150, and every place from index 11 on adds nothing.
     */
    private static int[] pointsTable = new int[]{
            300, 200, 150, 110, 80, 60, 45, 30,
            20, 10, 5, 0, 0, 0, 0, 0,
            0, 0, 0, 0,
    };

    /**
     * Settings of the four karts; initKarts replaces every element, while loadProgress and
     * buyUpgrade write into whatever objects are present, so they need initKarts to have run.
     */
    public static CarSettings[] karts = new CarSettings[4];

    /**
     * Only kart 0 starts unlocked; newCareer restores this state, resetRun leaves it alone.
     */
    private static boolean[] unlocked = new boolean[]
            {true, false, false, false};

    /**
     * One finishing place per round, -1 until recordPlacing stores one at index round; resetRun
     * and newCareer refill it with -1.
     */
    private static int[] placings = new int[]
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,};
    /**
     * Maps a round to a track index for getCurrentTrack; as given it is the identity, so round 5
     * plays track 5.
     */
    private static int[] trackOrder = new int[]
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,};

    /**
     * Multiplier per difficulty 0..3, applied by getPrize and getBonusPrize.
     */
    private static float[] difficultyFactors = new float[]
            {1.04f, 0.97f, 0.90f, 0.84f,};

    /**
     * Prize per track (13 rows) and place (5 columns), used by getPrize only for kart 3;
     * basePrizeTable serves the other karts.
     */
    private static long[][] prizeTable = new long[][]{
            {27000L, 51000L, 75000L, 100000L, 150000L},
            {29000L, 58000L, 87000L, 112000L, 150000L},
            {33000L, 61000L, 91000L, 121000L, 150000L},
            {33000L, 62000L, 90000L, 115000L, 150000L},
            {26000L, 49000L, 70000L, 91500L, 150000L},
            {29000L, 55000L, 81000L, 109000L, 150000L},
            {28000L, 56000L, 82000L, 110000L, 150000L},
            {33000L, 65000L, 98000L, 134000L, 150000L},
            {26000L, 49000L, 71000L, 90000L, 150000L},
            {29000L, 58000L, 84000L, 110000L, 150000L},
            {27000L, 57000L, 84000L, 113000L, 150000L},
            {31000L, 62000L, 92000L, 124000L, 150000L},
            {30000L, 60000L, 80000L, 120000L, 160000L},
    };

    /**
     * Low and high bonus per track, used by getBonusPrize for kart 3; altBonusBounds holds the
     * pairs for the other karts.
     */
    private static long[][] bonusBounds = new long[][]{
            {94000L, 100000L},
            {107000L, 114000L},
            {113000L, 121000L},
            {113000L, 115000L},
            {85000L, 100000L},
            {104000L, 109000L},
            {105000L, 113000L},
            {122000L, 134000L},
            {86000L, 90000L},
            {106000L, 110000L},
            {106000L, 113000L},
            {114000L, 124000L},
            {999999L, 999999L},
    };

    private static long[][] basePrizeTable = new long[][]{
            {30000L, 60000L, 90000L, 120000L, 150000L},
            {30000L, 60000L, 90000L, 120000L, 150000L},
            {34000L, 66000L, 98000L, 130000L, 150000L},
            {34000L, 67000L, 100000L, 133000L, 150000L},
            {27000L, 53500L, 79000L, 104500L, 150000L},
            {30000L, 60000L, 90000L, 120000L, 150000L},
            {34000L, 66000L, 98000L, 130000L, 150000L},
            {35000L, 71000L, 107000L, 145000L, 150000L},
            {28000L, 53000L, 78000L, 103000L, 150000L},
            {30000L, 60000L, 90000L, 120000L, 150000L},
            {31000L, 63000L, 93000L, 125000L, 150000L},
            {34000L, 68000L, 101000L, 136000L, 150000L},
            {30000L, 60000L, 80000L, 120000L, 160000L},
    };

    private static long[][] altBonusBounds = new long[][]{
            {96000L, 110000L},
            {110000L, 120000L},
            {120000L, 130000L},
            {120000L, 130000L},
            {92000L, 102000L},
            {110000L, 120000L},
            {115000L, 130000L},
            {155000L, 170000L},
            {92000L, 102000L},
            {113000L, 120000L},
            {115000L, 130000L},
            {120000L, 170000L},
            {999999L, 999999L},
    };

    /**
     * num must be 0..3, as in unlock; other values throw ArrayIndexOutOfBoundsException.
     */
    public static boolean isUnlocked(final int num) {
        return unlocked[num];
    }

    public static void unlock(final int num) {
        unlocked[num] = true;
    }

    /**
     * Reads one boolean per kart in index order, the same order saveUnlocks writes; the unlock
     * flags are not part of saveProgress and travel only through this pair.
     */
    public static void loadUnlocks(DataInputStream dis) throws IOException {
        for (int i = 0; i < unlocked.length; i++)
            unlocked[i] = dis.readBoolean();
    }

    public static void saveUnlocks(DataOutputStream dos) throws IOException {
        for (int i = 0; i < unlocked.length; i++)
            dos.writeBoolean(unlocked[i]);
    }

    /**
     * Blends the track's bounds as lo*position + (1-position)*hi, so position 1 yields the low
     * bound and 0 the high one, then scales by the current difficulty factor. The track comes from
     * GameController.trackIndex, not a parameter. With difficulty 1, track 0, kart 3 and position
     * 0.5: 94000*0.5 + 0.5*100000 = 97000, times 0.97 gives 94090.
     */
    public static long getBonusPrize(final int kartNo, final float position) {
        int i = difficulty;
        if (kartNo == 3)
        {
            long prizeLo = bonusBounds[GameController.trackIndex][0];
            long prizeHi = bonusBounds[GameController.trackIndex][1];

            // The long bounds are promoted to float, and the cast back drops the fraction.
            long prize = (long) (prizeLo * position + (1 - position) * prizeHi);

            return (long) (prize * difficultyFactors[i]);
        } else  // the rest
        {
            long prizeLo = altBonusBounds[GameController.trackIndex][0];
            long prizeHi = altBonusBounds[GameController.trackIndex][1];

            long prize = (long) (prizeLo * position + (1 - position) * prizeHi);

            return (long) (prize * difficultyFactors[i]);
        }
    }

    /**
     * Picks the table for the kart's group, with place 0..4, and scales by the difficulty factor;
     * the cast truncates, so float rounding can cost one unit. Example: kart 0, track 0, place 0
     * at difficulty 1 gives 30000 * 0.97 = 29100.
     */
    public static long getPrize(final int kartNo, final int trackNo, final int place) {
        int i = difficulty;
        if (kartNo == 3)
        {
            long tableValue = prizeTable[trackNo][place];

            return (long) (tableValue * difficultyFactors[i]);
        } else  // the rest
        {
            long tableValue = basePrizeTable[trackNo][place];

            return (long) (tableValue * difficultyFactors[i]);
        }
    }

    /**
     * Starts a new run at round 0 with zero budget, difficulty 0, no placings and fresh karts,
     * keeping the unlock flags; newCareer does the same but also relocks karts 1..3. The upgrade
     * trees are left as they are.
     */
    public static void resetRun() {
        round = 0;
        budget = 0;
        difficulty = 0;
        for (int i = 0; i < placings.length; i++)
            placings[i] = -1;
        initKarts();
    }

    public static void newCareer() {
        round = 0;
        budget = 0;
        difficulty = 0;
        for (int i = 0; i < unlocked.length; i++)
            unlocked[i] = i <= 0;

        for (int i = 0; i < placings.length; i++)
            placings[i] = -1;
        initKarts();
    }

    // career state
    public static int budget = 0;
    /**
     * Index into difficultyFactors, so it must stay within 0..3 whenever prizes are computed.
     */
    public static int difficulty = 0;
    /**
     * Current round; getCurrentTrack and recordPlacing need it within 0..11, and isFinished
     * reports true once it equals 12. Nothing in this class advances it.
     */
    public static int round = 0;

    // kart tuning ranges
    public static float speedHigh = 2.3f;
    /**
     * Ranges for the interpolate methods: level 0 gives the low value, level 1 the high one.
     */
    private static float gripHigh = 0.6f;
    private static float brakeHigh = 110.0f;
    private static float boostHigh = 1.0f;

    private static float speedLow = 1.7f;
    private static float gripLow = 0.2f;
    private static float brakeLow = 60.0f;
    private static float boostLow = 0.2f;

    // indexed [difficulty][level]
    private static float[][] tuning = new float[][]
            {
                    {0.2f, 0.18f, 0.15f, 0.12f},
                    {0.28f, 0.24f, 0.22f, 0.20f},
                    {0.28f, 0.24f, 0.22f, 0.17f},
                    {0.34f, 0.30f, 0.27f, 0.23f},
                    {0.37f, 0.35f, 0.30f, 0.29f},
                    {0.40f, 0.35f, 0.30f, 0.25f},
                    {0.50f, 0.45f, 0.40f, 0.35f},
                    {0.50f, 0.45f, 0.40f, 0.35f},
                    {0.60f, 0.55f, 0.50f, 0.45f},
                    {0.60f, 0.55f, 0.50f, 0.45f},
                    {0.65f, 0.60f, 0.55f, 0.50f},
                    {0.80f, 0.75f, 0.70f, 0.65f},
                    {0.85f, 0.80f, 0.70f, 0.65f},
                    {0.85f, 0.80f, 0.70f, 0.65f},
                    {0.90f, 0.85f, 0.80f, 0.75f},
                    {0.90f, 0.85f, 0.80f, 0.75f},
                    {1.00f, 0.95f, 0.90f, 0.85f},
                    {1.00f, 0.95f, 0.90f, 0.85f},
            };

    /**
     * Writes budget, difficulty and round, then the twelve placings, then for each of the four
     * karts grip, brake and boost as floats and four upgrade levels as ints: 12 + 48 + 4*(12+16) =
     * 172 bytes. loadProgress reads the same sequence, so the two must change together.
     */
    public static void saveProgress(final DataOutputStream dos) throws IOException {
        dos.writeInt(budget);
        dos.writeInt(difficulty);
        dos.writeInt(round);

        for (int i = 0; i < placings.length; i++)
            dos.writeInt(placings[i]);

        for (int k = 0; k < karts.length; k++) {
            final CarSettings kart = karts[k];
            dos.writeFloat(kart.grip);
            dos.writeFloat(kart.brake);
            dos.writeFloat(kart.boost);

            for (int idx = 0; idx < 4; ++idx) // upgrade idx
                dos.writeInt(kart.upgradeLevels[idx]);
        }
    }

    /**
     * Reads the saveProgress layout back into the existing kart objects, so initKarts must have
     * run first; the unlock flags are not touched.
     */
    public static void loadProgress(final DataInputStream dis) throws IOException {
        budget = dis.readInt();
        difficulty = dis.readInt();
        round = dis.readInt();

        for (int i = 0; i < placings.length; i++)
            placings[i] = dis.readInt();

        for (int k = 0; k < karts.length; k++) {
            final CarSettings kart = karts[k];
            karts[k].grip = dis.readFloat();
            kart.brake = dis.readFloat();
            kart.boost = dis.readFloat();

            for (int idx = 0; idx < 4; ++idx) // upgrade idx
                kart.upgradeLevels[idx] = dis.readInt();
        }
    }

    public static CarSettings getKart(final int index) {
        return karts[index];
    }

    public static void setStartingBudget(final int budgetLeft) {
        budget = budgetLeft;
    }

    /**
     * round must be 0..11 here, since trackOrder has twelve entries.
     */
    public static int getCurrentTrack() {
        return trackOrder[round];
    }

    /**
     * Credits the points for place (0..19) to budget and stores the place as this round's placing;
     * a win (place 0) also unlocks the first-win achievement, and the per-race counter is
     * incremented either way. The round is not advanced. Example: place 1 adds 200 to budget.
     */
    public static void recordPlacing(final int race, final int place) {
        // check first place
        if (place == 0) AchievementsMenu.unlockFirstWin();

        // record stats
        AchievementsMenu.incrementCounter(race, place);

        budget += pointsTable[place];
        placings[round] = place;
    }


    //
    // Methods used to query the upgrade trees and buy upgrades.
    //

    public static IndexedFloats getNextUpgrade(final int carType, final int upgType) {
        // Returns the node a purchase would apply next, or null once the kart's level in that
        // branch reaches the last node; with four nodes per branch, level 3 gives null.
        final UpgradeTree tree = trees[carType];
        final CarSettings set = karts[carType];
        final int nextLevel = set.upgradeLevels[upgType] + 1;

        if (nextLevel < tree.cells[upgType].length)
            return tree.cells[upgType][nextLevel];
        else
            return null;
    }

    public static int getUpgradeLevel(final int carType, final int upgType) {
        final CarSettings set = karts[carType];
        return set.upgradeLevels[upgType];
    }

    /**
     * The node id doubles as its price; -1 means the branch is maxed. Uses the same lookup as
     * getNextUpgrade.
     */
    public static int getNextUpgradeCost(final int carType, final int upgType) {
        final CarSettings kart = karts[carType];
        final UpgradeTree tree = trees[carType];

        final int curLevel = kart.upgradeLevels[upgType];
        final IndexedFloats[] branch = tree.cells[upgType];

        int cost;
        if (curLevel + 1 < branch.length)
            cost = branch[curLevel + 1].id;
        else
            cost = -1;

        return cost;
    }

    /**
     * Returns the new level on success, -1 when the branch is already at its last node and -2 when
     * the price exceeds budget and allowOverbuy is false. With allowOverbuy the price is still
     * deducted, so budget can go negative. A purchase adds the node's three values to grip, brake
     * and boost in that order; buying the first grip node of tree 0 from level -1 costs 200 and
     * adds 0.05 grip, leaving a budget of 250 at 50.
     */
    public static int buyUpgrade(final int carType, final int upgType, boolean allowOverbuy) {
        final CarSettings kart = karts[carType];
        final UpgradeTree tree = trees[carType];

        final int curLevel = kart.upgradeLevels[upgType];
        final IndexedFloats[] branch = tree.cells[upgType];


        final int nextLevel = curLevel + 1;
        if (nextLevel < branch.length) {
            final IndexedFloats dataNode = branch[nextLevel];

            if (dataNode.id <= budget || allowOverbuy) {
                budget -= dataNode.id;
                karts[carType].upgradeLevels[upgType]++;

                // apply new tuning levels
                karts[carType].grip += dataNode.values[0];
                karts[carType].brake += dataNode.values[1];
                karts[carType].boost += dataNode.values[2];

                return nextLevel;
            }
        } else  // upgrade level was already set to top
            return -1;

        return -2;
    }

    public static boolean isFinished() {
        boolean res;
        // Only exact equality counts, so a round beyond 12 reports false.
        if (round == 12)
            res = true;
        else
            res = false;
        return res;
    }

    /**
     * Builds four identical trees, each with four branches of four nodes. The first constructor
     * argument is the price, and the float triple is what buyUpgrade adds to grip, brake and
     * boost: branch 0 adds 0.02 brake, branch 1 adds 0.05 grip, branch 2 adds 0.05 brake and
     * branch 3 adds 0.05 boost. Buying a whole grip branch costs 200+300+350+400 = 1250 for +0.2
     * grip.
     */
    public static void initTrees() {
        {
            // tree #1

            IndexedFloats[][] cells = new IndexedFloats[][]
                    {
                            {  // upgrade #0
                                    new IndexedFloats(50, new float[]{0.0f, 0.02f, 0.0f}, 1, 0),
                                    new IndexedFloats(100, new float[]{0.0f, 0.02f, 0.0f}, 1, 1),
                                    new IndexedFloats(130, new float[]{0.0f, 0.02f, 0.0f}, 1, 2),
                                    new IndexedFloats(150, new float[]{0.0f, 0.02f, 0.0f}, 1, 3),
                            },

                            {   // upgrade #1
                                    new IndexedFloats(200, new float[]{0.05f, 0.0f, 0.0f}, 2, 0),
                                    new IndexedFloats(300, new float[]{0.05f, 0.0f, 0.0f}, 2, 1),
                                    new IndexedFloats(350, new float[]{0.05f, 0.0f, 0.0f}, 2, 2),
                                    new IndexedFloats(400, new float[]{0.05f, 0.0f, 0.0f}, 2, 3),
                            },

                            {
                                    // upgrade #2
                                    new IndexedFloats(100, new float[]{0.0f, 0.05f, 0.0f}, 3, 0),
                                    new IndexedFloats(120, new float[]{0.0f, 0.05f, 0.0f}, 3, 1),
                                    new IndexedFloats(140, new float[]{0.0f, 0.05f, 0.0f}, 3, 2),
                                    new IndexedFloats(180, new float[]{0.0f, 0.05f, 0.0f}, 3, 3),
                            },
                            {   // upgrade #3
                                    new IndexedFloats(100, new float[]{0.0f, 0.0f, 0.05f}, 0, 0),
                                    new IndexedFloats(150, new float[]{0.0f, 0.0f, 0.05f}, 0, 1),
                                    new IndexedFloats(200, new float[]{0.0f, 0.0f, 0.05f}, 0, 2),
                                    new IndexedFloats(250, new float[]{0.0f, 0.0f, 0.05f}, 0, 3),
                            },
                    };

            trees[0] = new UpgradeTree(cells);
        }

        {
            // tree #2

            IndexedFloats[][] cells = new IndexedFloats[][]
                    {
                            {  // upgrade #0
                                    new IndexedFloats(50, new float[]{0.0f, 0.02f, 0.0f}, 1, 0),
                                    new IndexedFloats(100, new float[]{0.0f, 0.02f, 0.0f}, 1, 1),
                                    new IndexedFloats(130, new float[]{0.0f, 0.02f, 0.0f}, 1, 2),
                                    new IndexedFloats(150, new float[]{0.0f, 0.02f, 0.0f}, 1, 3),
                            },

                            {   // upgrade #1
                                    new IndexedFloats(200, new float[]{0.05f, 0.0f, 0.0f}, 2, 0),
                                    new IndexedFloats(300, new float[]{0.05f, 0.0f, 0.0f}, 2, 1),
                                    new IndexedFloats(350, new float[]{0.05f, 0.0f, 0.0f}, 2, 2),
                                    new IndexedFloats(400, new float[]{0.05f, 0.0f, 0.0f}, 2, 3),
                            },

                            {
                                    // upgrade #2
                                    new IndexedFloats(100, new float[]{0.0f, 0.05f, 0.0f}, 3, 0),
                                    new IndexedFloats(120, new float[]{0.0f, 0.05f, 0.0f}, 3, 1),
                                    new IndexedFloats(140, new float[]{0.0f, 0.05f, 0.0f}, 3, 2),
                                    new IndexedFloats(180, new float[]{0.0f, 0.05f, 0.0f}, 3, 3),
                            },
                            {   // upgrade #3
                                    new IndexedFloats(100, new float[]{0.0f, 0.0f, 0.05f}, 0, 0),
                                    new IndexedFloats(150, new float[]{0.0f, 0.0f, 0.05f}, 0, 1),
                                    new IndexedFloats(200, new float[]{0.0f, 0.0f, 0.05f}, 0, 2),
                                    new IndexedFloats(250, new float[]{0.0f, 0.0f, 0.05f}, 0, 3),
                            },
                    };

            trees[1] = new UpgradeTree(cells);
        }

        {
            // tree #3

            IndexedFloats[][] cells = new IndexedFloats[][]
                    {
                            {  // upgrade #0
                                    new IndexedFloats(50, new float[]{0.0f, 0.02f, 0.0f}, 1, 0),
                                    new IndexedFloats(100, new float[]{0.0f, 0.02f, 0.0f}, 1, 1),
                                    new IndexedFloats(130, new float[]{0.0f, 0.02f, 0.0f}, 1, 2),
                                    new IndexedFloats(150, new float[]{0.0f, 0.02f, 0.0f}, 1, 3),
                            },

                            {   // upgrade #1
                                    new IndexedFloats(200, new float[]{0.05f, 0.0f, 0.0f}, 2, 0),
                                    new IndexedFloats(300, new float[]{0.05f, 0.0f, 0.0f}, 2, 1),
                                    new IndexedFloats(350, new float[]{0.05f, 0.0f, 0.0f}, 2, 2),
                                    new IndexedFloats(400, new float[]{0.05f, 0.0f, 0.0f}, 2, 3),
                            },

                            {
                                    // upgrade #2
                                    new IndexedFloats(100, new float[]{0.0f, 0.05f, 0.0f}, 3, 0),
                                    new IndexedFloats(120, new float[]{0.0f, 0.05f, 0.0f}, 3, 1),
                                    new IndexedFloats(140, new float[]{0.0f, 0.05f, 0.0f}, 3, 2),
                                    new IndexedFloats(180, new float[]{0.0f, 0.05f, 0.0f}, 3, 3),
                            },
                            {   // upgrade #3
                                    new IndexedFloats(100, new float[]{0.0f, 0.0f, 0.05f}, 0, 0),
                                    new IndexedFloats(150, new float[]{0.0f, 0.0f, 0.05f}, 0, 1),
                                    new IndexedFloats(200, new float[]{0.0f, 0.0f, 0.05f}, 0, 2),
                                    new IndexedFloats(250, new float[]{0.0f, 0.0f, 0.05f}, 0, 3),
                            },
                    };

            trees[2] = new UpgradeTree(cells);
        }

        {
            // tree #4

            IndexedFloats[][] cells = new IndexedFloats[][]
                    {
                            {  // upgrade #0
                                    new IndexedFloats(50, new float[]{0.0f, 0.02f, 0.0f}, 1, 0),
                                    new IndexedFloats(100, new float[]{0.0f, 0.02f, 0.0f}, 1, 1),
                                    new IndexedFloats(130, new float[]{0.0f, 0.02f, 0.0f}, 1, 2),
                                    new IndexedFloats(150, new float[]{0.0f, 0.02f, 0.0f}, 1, 3),
                            },

                            {   // upgrade #1
                                    new IndexedFloats(200, new float[]{0.05f, 0.0f, 0.0f}, 2, 0),
                                    new IndexedFloats(300, new float[]{0.05f, 0.0f, 0.0f}, 2, 1),
                                    new IndexedFloats(350, new float[]{0.05f, 0.0f, 0.0f}, 2, 2),
                                    new IndexedFloats(400, new float[]{0.05f, 0.0f, 0.0f}, 2, 3),
                            },

                            {
                                    // upgrade #2
                                    new IndexedFloats(100, new float[]{0.0f, 0.05f, 0.0f}, 3, 0),
                                    new IndexedFloats(120, new float[]{0.0f, 0.05f, 0.0f}, 3, 1),
                                    new IndexedFloats(140, new float[]{0.0f, 0.05f, 0.0f}, 3, 2),
                                    new IndexedFloats(180, new float[]{0.0f, 0.05f, 0.0f}, 3, 3),
                            },
                            {   // upgrade #3
                                    new IndexedFloats(100, new float[]{0.0f, 0.0f, 0.05f}, 0, 0),
                                    new IndexedFloats(150, new float[]{0.0f, 0.0f, 0.05f}, 0, 1),
                                    new IndexedFloats(200, new float[]{0.0f, 0.0f, 0.05f}, 0, 2),
                                    new IndexedFloats(250, new float[]{0.0f, 0.0f, 0.05f}, 0, 3),
                            },
                    };

            trees[3] = new UpgradeTree(cells);
        }
    }

    /**
     * Replaces all four kart objects with starting triples that grow from each kart to the next; a
     * reference taken earlier through getKart keeps pointing at the old object.
     */
    public static void initKarts() {
        karts[0] = new CarSettings(0.20f, 0.10f, 0.10f);
        karts[1] = new CarSettings(0.40f, 0.30f, 0.30f);
        karts[2] = new CarSettings(0.60f, 0.50f, 0.60f);
        karts[3] = new CarSettings(0.80f, 0.70f, 0.80f);
    }

    /**
     * Linear blend between speedLow and speedHigh: level 0.5 gives 0.5*2.3 + 0.5*1.7 = 2.0; levels
     * outside 0..1 extrapolate beyond the range.
     */
    public static float interpolateSpeed(final float level) {
        final float res = level * speedHigh + (1 - level) * speedLow;
        return res;
    }

    public static float interpolateGrip(final float level) {
        final float res = level * gripHigh + (1 - level) * gripLow;
        return res;
    }

    /**
     * The same blend for brake, where level 0.5 gives 85.0.
     */
    public static float interpolateBrake(final float level) {
        final float res = level * brakeHigh + (1 - level) * brakeLow;
        return res;
    }

    public static float interpolateBoost(final float level) {
        final float res = level * boostHigh + (1 - level) * boostLow;
        return res;
    }

    /**
     * Rows of the tuning table are difficulty (0..17) and columns are level (0..3); every row
     * falls from left to right, and getTuning(0, 1) is 0.28.
     */
    public static float getTuning(final int level, final int difficulty) {
        return tuning[difficulty][level];
    }
}
