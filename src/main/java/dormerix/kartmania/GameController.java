/*
 * Sets up and runs one race and keeps the race state that other screens read through static
 * fields: the racer list, the points standings, the loaded scene, lap count and the touch-button
 * flags. Construction with a track index (or a later enterTrack call) loads that track's images
 * and scene, then builds racers according to GameModeMenu.mode. openRaceScreen then installs the
 * first Stage. Each frame, update steps the racers, the current Stage and the camera, and render
 * draws the 3D scene, touch overlay, rain and Stage. Pointer and key handlers set the button flags
 * and open the pause menu. saveGame and loadGame store racers, standings and GameProgress as one
 * record in the "GameState" record store.
 */
package dormerix.kartmania;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.image.ImageCache;
import dormerix.image.Painter;
import dormerix.screen.Screen;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;
import javax.microedition.rms.RecordStore;

/**
 * Static fields are shared with other classes and outlive any one controller. Instance fields
 * belong to the controller that Application holds, which showMenu reaches through
 * Application.gameController.
 */
public final class GameController {
    /**
     * setupRace adds riderCount - 1 AI cars beside the human, so the value 12 gives a twelve-entry
     * championship with names RIDER_NAME_0 to RIDER_NAME_10.
     */
    public static int riderCount = 12;
    private static Background background = new Background();
    /**
     * Sorted by PositionComparator and re-sorted on every update step except in mode 1; holds only
     * the racers that are driven and drawn.
     */
    public static SortedVector racers = null;
    /**
     * Sorted by PointsComparator; in a championship this list holds the human plus all AI riders
     * and persists from round to round.
     */
    public static SortedVector standings = null;
    /**
     * setPlayer can repoint this at any racer whose index matches, so it is not always the Kart
     * built in loadTrack.
     */
    private static Racer humanPlayer = null;
    public static SceneLoader track = null;
    public static CoordNormalizer stage = null;
    /**
     * Armed when the pause area or soft key 2 is pressed; the pause menu opens only on the
     * matching release.
     */
    private static boolean exitPending = false;
    /**
     * When true, each racer gets delta * 1000 added through addElapsed on every update step, and
     * loadTrack and endRace clear it.
     */
    public static boolean fastForward = false;
    /**
     * Each setup method passes the value held at that moment to PositionComparator, then stores
     * TrackSelectScreen.raceLaps here.
     */
    public static int lapCount = 0;
    public static int trackIndex;
    private boolean paused = false;
    /**
     * Compared against an int step counter, so 1.0 runs one step per update call, while 2.5 would
     * run three (steps 0, 1 and 2 are all below 2.5).
     */
    public static float updatesPerFrame = 1.0F;
    private Stage screen = null;
    private float elapsedTime = 0.0F;
    /**
     * Set on a press inside each touch button's rectangle and cleared together on any pointer
     * release that does not open the pause menu.
     */
    public static boolean kersHeld = false;
    public static boolean brakeHeld = false;
    public static boolean leftHeld = false;
    public static boolean rightHeld = false;
    /**
     * Used by render mode 1 to choose which entry of GameAssets.worlds is drawn for the current
     * track.
     */
    private static int[] renderIndices;
    /**
     * trackFiles, weatherModes, finishNodes and the three image arrays below are parallel tables
     * of 13 entries, all indexed by trackIndex from 0 to 12.
     */
    private static String[] trackFiles;
    /**
     * isRainTrack treats only 1 as rain, but render runs the rain effect for any value above 0,
     * and openRaceScreen copies the value into rainEffect.mode.
     */
    private static int[] weatherModes;
    /**
     * loadTrack fetches the entry through ImageCache and does not keep the result.
     */
    private String[] emptyTrackImages = new String[]{"/track_empty_40.png",
            "/track_empty_60.png", "/track_empty_80.png", "/track_empty_80.png", "/track_empty_40.png",
            "/track_empty_60.png", "/track_empty_80.png", "/track_empty_80.png", "/track_empty_40.png",
            "/track_empty_60.png", "/track_empty_80.png", "/track_empty_80.png", "/track_empty_40.png"};
    private String[] backgroundImages = new String[]{"/bg1_1.png", "/bg1_2.png",
            "/bg1_3.png", "/bg1_2.png", "/bg2_1.png", "/bg2_2.png", "/bg2_3.png", "/bg2_2.png", "/bg3_1.png"
            , "/bg3_2.png", "/bg3_3.png", "/bg3_3.png", "/bg1_1.png"};
    /**
     * loadTrack turns the entry for the current track into an RGBA Image2D and hands it to the
     * human racer as a sprite of size 20.
     */
    private String[] smokeImages = new String[]{"/smoke_particle_2.png",
            "/smoke_particle_2.png", "/smoke_particle_2.png", "/smoke_particle_2.png", "/smoke_particle.png",
            "/smoke_particle.png", "/smoke_particle.png", "/smoke_particle.png", "/smoke_particle_2.png",
            "/smoke_particle_2.png", "/smoke_particle_2.png", "/smoke_particle_2.png", "/smoke_particle_2.png"};
    public static int[] finishNodes;
    /**
     * Reused by render for the identity transform of the world draw, so no Transform is allocated
     * per frame.
     */
    private Transform transform = new Transform();

    static {
        // Unused lookup tables
        boolean[] boolTable = new boolean[]{false, false, true, false, true, false, false, true, false, true, false, false, false, false, false, true, false, true, true};
        boolean[] altBoolTable = new boolean[]{false, false, false, false, false, true, true, false, false, false
                , false, true, false, false, false, false, false, false, false};
        int[] intTable = new int[]{0, 2, 3, 0, 3, 1, 0, 2, 3, 0, 3, 2, 3, 1, 1, 0, 3, 0};
        // Values 0, 1 and 2 select one of three worlds; the first four tracks share world 1, the
        // next four world 0 and the last group world 2.
        renderIndices = new int[]{1, 1, 1, 1, 0, 0, 0, 0, 2, 2, 2, 2, 0};
        trackFiles = new String[]{"/america1.be", "/america2.be", "/america3.be",
                "/america4.be", "/winter1.be", "/winter2.be", "/winter3.be", "/winter4.be", "/africa1.be", "/africa2.be",
                "/africa3.be", "/africa4.be", "/tutorial.be"};
        weatherModes = new int[]{0, 0, 1, 1, 2, 0, 0, 2, 0, 0, 0, 0, 0};
        finishNodes = new int[]{80, 80, 80, 80, 80
                , 80, 80, 80, 80, 80, 80, 80, 80};
    }

    public static Racer getHumanPlayer() {
        return humanPlayer;
    }

    /**
     * Linear search by reference, not by name, through RiderRankingScreen.riders; returns -1 when
     * the racer is not in that list.
     */
    public static int indexOfPlayer(Racer racer) {
        for (int i = 0; i < RiderRankingScreen.riders.size(); ++i) {
            Racer current;
            if ((current = (Racer) RiderRankingScreen.riders.elementAt(i)) == racer) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same reference search over the standings; setupRace uses the result as the row for each AI
     * rider's grip tuning.
     */
    public static int indexOfStanding(Racer racer) {
        for (int i = 0; i < standings.size(); ++i) {
            final Racer current;
            if ((current = (Racer) standings.elementAt(i)) == racer) {
                return i;
            }
        }

        return -1;
    }

    /**
     * names lists finishers in order, and the finisher at position p gets
     * PointsTable.pointsTable[p]. For example, ["A", "B"] gives A the entry at 0 and B the entry
     * at 1. Every name must exist in the standings, because the match is dereferenced without a
     * null check, and the list must not be longer than the points table.
     */
    public static void updateStandings(final Vector names) {
        for (int place = 0; place < names.size(); ++place) {
            Racer found = null;
            final String name = (String) names.elementAt(place);

            // Matching is by exact string comparison, and the first racer with that name wins, so
            // two racers sharing a name would both score on the first one.
            for (int i = 0; i < standings.size(); ++i) {
                final Racer candidate;
                if ((candidate = (Racer) standings.elementAt(i)).getName().compareTo(name) == 0) {
                    found = candidate;
                    break;
                }
            }

            found.points += PointsTable.pointsTable[place];
        }

        // Sorting once after all points are added keeps the standings order consistent for the
        // next round and for display.
        standings.sort();
    }

    /**
     * Zeroes every racer's points without re-sorting; a null standings list makes this a no-op.
     */
    public static void resetScores() {
        if (standings != null) {
            for (int i = 0; i < standings.size(); ++i) {
                final Racer racer;
                (racer = (Racer) standings.elementAt(i)).points = 0;
            }
        }

    }

    /**
     * Opens the store, creating it if absent, and reads record 1 only when at least one record
     * exists. Any failure is rethrown unchecked through sneakyThrow rather than being swallowed.
     */
    public static void loadGame() {
        try {
            final RecordStore store;
            if ((store = RecordStore.openRecordStore("GameState", true)) != null &&
                    store.getNumRecords() != 0) {
                Logger.log(2, new StringBuffer().append("Num records:").append(store.getNumRecords()).toString());
                final ByteArrayInputStream bytes = new ByteArrayInputStream(store.getRecord(1));
                readState(new DataInputStream(bytes));
            }

            store.closeRecordStore();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The record layout is: racer count, each racer's save data, standings count, each standing's
     * save data, then GameProgress. A null list writes a count of 0, and readState must consume
     * fields in exactly this order.
     */
    private static void writeState(final DataOutputStream out) throws IOException {
        if (racers != null) {
            out.writeInt(racers.size());

            for (int i = 0; i < racers.size(); ++i) {
                ((Racer) racers.elementAt(i)).save(out);
            }
        } else {
            out.writeInt(0);
        }

        if (standings != null) {
            out.writeInt(standings.size());

            for (int i = 0; i < standings.size(); ++i) {
                ((Racer) standings.elementAt(i)).save(out);
            }
        } else {
            out.writeInt(0);
        }

        GameProgress.saveProgress(out);
    }

    /**
     * readState reads an int before each racer's load and treats 0 as the human Kart. The stream
     * must therefore begin each racer's data with that tag.
     */
    private static void readState(final DataInputStream in) {
        try {
            // The loaded racer list always uses lap count 1 in its comparator, whatever lapCount
            // holds.
            racers = new SortedVector(new PositionComparator(1));
            final int racerCount = in.readInt();
            for (int i = 0; i < racerCount; ++i) {
                Racer racer;
                if (in.readInt() == 0) {
                    // The human read here is kept in humanPlayer so the standings section can
                    // reuse the same object.
                    racer = humanPlayer = new Kart();
                } else {
                    (racer = new AiCar()).setSpeed(-0.5F);
                }

                racer.load(in);
                racers.addElement(racer);
            }

            standings = new SortedVector(new PointsComparator());
            final int standingCount = in.readInt();

            for (int i = 0; i < standingCount; ++i) {
                Racer racer;
                if (in.readInt() == 0) {
                    // A tag of 0 in the standings reuses the human already built, so load runs a
                    // second time on that object and the standings copy of its data overwrites the
                    // first.
                    racer = humanPlayer;
                } else {
                    racer = new AiCar();
                }

                racer.load(in);
                standings.addElement(racer);
            }

            standings.sort();
            GameProgress.loadProgress(in);
            // The normalizer is sized by the number of standings entries just read.
            stage = new CoordNormalizer(standingCount, Track.points);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only weather mode 1 counts; modes 0 and 2 both return false.
     */
    public static boolean isRainTrack(final int index) {
        if (weatherModes[index] == 1) {
            return true;
        }

        return false;
    }

    /**
     * Loading runs in a fixed order: trackIndex first, because the smoke image at the end reads
     * it. Then images and background, then the scene from the resource stream, then the racers for
     * the current game mode. Any exception stops the remaining steps silently, but the background
     * image mode is still set after the try.
     */
    private void loadTrack(final int index) {
        try {
            GameController.trackIndex = index;
            ImageCache.getImage(this.emptyTrackImages[index]);
            // 99 is Image2D.RGB, so the background image is stored without alpha.
            GameAssets.backgroundImage = new Image2D(99,
                    ImageCache.getImage(this.backgroundImages[index]).image);
            background.setImage(GameAssets.backgroundImage);
            background.setColor(GameAssets.trackColors[index]);
            final InputStream resourceStream = Application.instance.getClass().getResourceAsStream(trackFiles[index]);
            final DataInputStream stream;
            // The scene must be loaded before the racers are built, because each setup path asks
            // SceneLoader for the start position of this track.
            track = SceneLoader.load(stream = new DataInputStream(resourceStream));
            stream.close();
            fastForward = false;
            float[] start;
            // Modes 1 and any unlisted mode use the plain single-racer setup, mode 3 runs the
            // championship setup, and modes 2 and 5 build a solo kart inline.
            switch (GameModeMenu.mode) {
                case 1:
                    initDefaultRace();
                    break;
                case 2:
                    start = new float[3];
                    racers = new SortedVector(new PositionComparator(lapCount));
                    humanPlayer = new Kart();
                    // setDefaultCamera fills start; x comes from start[0], z from start[1], and y
                    // is fixed at 0.
                    SceneLoader.setDefaultCamera(start);
                    humanPlayer.setPosition(start[0], 0.0F, start[1]);
                    humanPlayer.index = 0;
                    humanPlayer.setName(Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER"));
                    racers.addElement(humanPlayer);
                    humanPlayer.setVariant(GameProgress.difficulty);
                    stage = new CoordNormalizer(1, Track.points);
                    lapCount = TrackSelectScreen.raceLaps;
                    break;
                case 3:
                    setupRace();
                    break;
                case 5:
                    start = new float[3];
                    racers = new SortedVector(new PositionComparator(lapCount));
                    (humanPlayer = new Kart()).index = 0;
                    SceneLoader.setDefaultCamera(start);
                    humanPlayer.setPosition(start[0], 0.0F, start[1]);
                    // Mode 5 differs from mode 2 only by appending a font-encoded space to the
                    // default player name.
                    humanPlayer.setName(new StringBuffer().append(Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(Application.kimberlyFont.encode(" ")).toString());
                    humanPlayer.setVariant(GameProgress.difficulty);
                    racers.addElement(humanPlayer);
                    stage = new CoordNormalizer(1, Track.points);
                    lapCount = TrackSelectScreen.raceLaps;
                    break;
                default:
                    initDefaultRace();
                    break;
            }

            // 100 is Image2D.RGBA, keeping the smoke sprite's transparency. This runs for every
            // mode, so humanPlayer must have been set by the switch above.
            final Image2D smokeImage = new Image2D(100, ImageCache.getImage(this.smokeImages[GameController.trackIndex]).image);
            humanPlayer.setSpriteImage(smokeImage, 20);
        } catch (final Exception e) {
        }

        // 33 and 32 are Background.REPEAT and Background.BORDER, so the image tiles horizontally
        // and not vertically.
        background.setImageMode(33, 32);
    }

    /**
     * Stops and resets every racer in the race list; standings-only entries are not touched.
     */
    public static void resetPlayers() {
        for (int i = 0; i < racers.size(); ++i) {
            final Racer racer;
            (racer = (Racer) racers.elementAt(i)).setSpeed(0.0F);
            racer.reset();
        }

    }

    /**
     * Builds a race list containing only the human kart at the track's start position.
     */
    private static void initDefaultRace() {
        final float[] start = new float[3];
        racers = new SortedVector(new PositionComparator(lapCount));
        (humanPlayer = new Kart()).index = 0;
        SceneLoader.setDefaultCamera(start);
        humanPlayer.setPosition(start[0], 0.0F, start[1]);
        humanPlayer.setName(Application.texts.get(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER"));
        humanPlayer.setVariant(GameProgress.difficulty);
        racers.addElement(humanPlayer);
        lapCount = TrackSelectScreen.raceLaps;
        stage = new CoordNormalizer(1, Track.points);
    }

    /**
     * The three camera resets share the start z from SceneLoader and zero the kart and camera yaw;
     * only the x position differs.
     */
    public static void resetCameraCenter() {
        final float[] start;
        SceneLoader.setDefaultCamera(start = new float[3]);
        humanPlayer.setPosition(start[0], 0.0F, start[1]);
        humanPlayer.resetAngle(0.0F);
        CameraController.resetYaw(0.0F);
    }

    /**
     * Places the kart at fixed x = -200 instead of the track's start x.
     */
    public static void resetCameraLeft() {
        final float[] start;
        SceneLoader.setDefaultCamera(start = new float[3]);
        humanPlayer.setPosition(-200.0F, 0.0F, start[1]);
        humanPlayer.resetAngle(0.0F);
        CameraController.resetYaw(0.0F);
    }

    /**
     * Places the kart at fixed x = -290 instead of the track's start x.
     */
    public static void resetCameraRight() {
        final float[] start;
        SceneLoader.setDefaultCamera(start = new float[3]);
        humanPlayer.setPosition(-290.0F, 0.0F, start[1]);
        humanPlayer.resetAngle(0.0F);
        CameraController.resetYaw(0.0F);
    }

    /**
     * Round 0 starts a new championship. Later rounds reuse the existing racers and standings and
     * only reposition and retune them, so standings must already exist when round is above 0.
     */
    private static void setupRace() {
        final float[] start = new float[3];
        if (GameProgress.round == 0) {
            racers = new SortedVector(new PositionComparator(lapCount));
            humanPlayer = new Kart();
            SceneLoader.setDefaultCamera(start);
            humanPlayer.setPosition(start[0], 0.0F, start[1]);
            humanPlayer.index = 0;
            humanPlayer.setName(PlayerNameScreen.savedName);
            racers.addElement(humanPlayer);
            humanPlayer.setVariant(GameProgress.difficulty);
            // The human is the first standings entry, followed by the AI riders, which are added
            // only to the standings and not to the race list.
            standings = new SortedVector(new PointsComparator());

            for (int i = 0; i < racers.size(); ++i) {
                standings.addElement(racers.elementAt(i));
            }

            for (int i = 0; i < riderCount - 1; ++i) {
                AiCar rider;
                (rider = new AiCar()).setName(Application.texts.get(OptionsMenu.language, new StringBuffer().append("RIDER_NAME_").append(i).toString()));
                standings.addElement(rider);
            }

            stage = new CoordNormalizer(1, Track.points);
            lapCount = TrackSelectScreen.raceLaps;
            return;
        }

        // Every racer is placed at the same start position, with laps, angle, course index and
        // timers reset.
        for (int i = 0; i < racers.size(); ++i) {
            final Racer racer;
            final int standingIndex = indexOfStanding(racer = (Racer) racers.elementAt(i));
            SceneLoader.setDefaultCamera(start);
            racer.setPosition(start[0], 0.0F, start[1]);
            racer.laps = 0;
            racer.angle = 0.0F;
            racer.courseIndex = 0;
            racer.bestTime = 600000L;
            racer.elapsedTime = 0L;
            racer.totalTime = 0L;
            if (racer != humanPlayer) {
                // Grip comes from the tuning row at the rider's current standings index for this
                // round.
                racer.setOffsetZ(GameProgress.interpolateGrip(GameProgress
                        .getTuning(standingIndex, GameProgress.round)));
                // Speed comes from tuning row 0 for every AI rider and is applied negated.
                racer.setProgress(-GameProgress.interpolateSpeed(GameProgress.getTuning(0, GameProgress.round)));
                ((AiCar) racer).setThrottle(start[2]);
            } else {
                humanPlayer.setVariant(GameProgress.difficulty);
                ((Kart) racer).clearNitro();
            }

            // Every racer, human or AI, starts this round at point index 5.
            racer.pointIndex = 5;
        }

        // From round 1 on, the normalizer is built with 4 instead of the 1 used in round 0.
        stage = new CoordNormalizer(4, Track.points);
    }

    public final void pauseUpdates() {
        this.paused = true;
    }

    public final void resumeUpdates() {
        this.paused = false;
    }

    public final boolean isUpdatesPaused() {
        return this.paused;
    }

    /**
     * Scans every racer without stopping, so if several share the index, the last one in list
     * order becomes the human player.
     */
    public final void setPlayer(final int index) {
        for (int i = 0; i < racers.size(); ++i) {
            final Racer racer;
            if ((racer = (Racer) racers.elementAt(i)).index == index) {
                humanPlayer = racer;
            }
        }
    }

    /**
     * Sets the rain effect to 120 by 120 with the current track's weather mode, then starts with a
     * GetReadyScreen in mode 5 and a countdown otherwise.
     */
    public final void openRaceScreen() {
        Application.rainEffect.init(120, 120);
        Application.rainEffect.mode = weatherModes[trackIndex];
        if (GameModeMenu.mode == 5) {
            this.setScreen(new GetReadyScreen(trackIndex, 1));
        } else {
            this.setScreen(new CountdownState(trackIndex));
        }

    }

    public GameController() {
        new HelpScreen();
    }

    /**
     * The camera must exist and be in mode 4 before loadTrack builds the racers; any failure is
     * printed and the controller stays usable.
     */
    public GameController(final int index) {
        new HelpScreen();

        try {
            CameraController.createCamera();
            CameraController.setMode(4);
            this.loadTrack(index);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pausing during the load makes update return false while racers are replaced. Clearing the
     * current Screen lets the pointer and key handlers treat input as race input, since they check
     * for a null Screen.
     */
    public final void enterTrack(final int index) {
        GameController.trackIndex = index;

        try {
            this.paused = true;
            this.loadTrack(index);
            Screen.setCurrent((Screen) null);
            this.paused = false;
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The old Stage leaves before the new one enters, and next must not be null.
     */
    public final void setScreen(final Stage next) {
        if (this.screen != null) {
            this.screen.leave();
        }

        next.enter();
        this.screen = next;
    }

    /**
     * Assumes a Stage is current, because leave is called on it without a null check.
     */
    public final void endRace() {
        fastForward = false;
        this.paused = false;
        this.screen.leave();
        this.screen = null;
    }

    /**
     * Returns false only while paused. When DebugCheats.cheatFlagC is off, it returns true without
     * moving anything; otherwise it runs updatesPerFrame simulation steps.
     */
    public final boolean update(final float delta) {
        if (this.paused) {
            return false;
        } else if (!DebugCheats.cheatFlagC) {
            return true;
        } else {
            for (int step = 0; step < updatesPerFrame; ++step) {
                this.elapsedTime += delta;
                if (GameModeMenu.mode != 1) {
                    // Sorting before each racer update keeps the race-position order current for
                    // that step.
                    racers.sort();
                }

                for (int i = 0; i < racers.size(); ++i) {
                    final Racer racer = (Racer) racers.elementAt(i);
                    if (fastForward) {
                        racer.addElapsed((long) (delta * 1000.0F));
                    }
                    racer.update(delta);
                }
            }

            // The Stage and the camera advance once per call with a single delta, regardless of
            // how many racer steps ran.
            if (this.screen != null) {
                this.screen.tick(delta);
            }

            CameraController.update(delta);
            return true;
        }
    }

    /**
     * Pauses the controller held by Application and shows the pause menu over the race.
     */
    public static void showMenu() {
        Application.gameController.paused = true;
        Screen.setCurrent(new PauseMenu());
    }

    /**
     * State is serialized before the store is opened, so a write error leaves the store untouched.
     * Record 1 is overwritten when present and added otherwise, and best results are saved only
     * after the store closes. Failures are swallowed after trying to close the store.
     */
    public static void saveGame() {
        RecordStore store = null;
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            writeState(new DataOutputStream(bytes));
            store = RecordStore.openRecordStore("GameState", true);
            final byte[] data = bytes.toByteArray();
            if (store.getNumRecords() != 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();
            Application.bestResults.saveResults();
        } catch (final Exception e) {
            try { if (store != null) store.closeRecordStore(); } catch (final Exception e2) { }
        }
    }

    /**
     * Opens without creating, so a missing store throws, is caught, and reports false.
     */
    public static boolean hasSavedGame() {
        boolean found = false;

        try {
            RecordStore store;
            if ((store = RecordStore.openRecordStore("GameState", false)) != null && store.getNumRecords() != 0) {
                found = true;
            }

            store.closeRecordStore();
        } catch (final Exception e) {
        }

        return found;
    }

    /**
     * Removes the whole store; a missing store is ignored.
     */
    public static void deleteSavedGame() {
        try {
            RecordStore.deleteRecordStore("GameState");
        } catch (final Exception e) {
        }
    }

    /**
     * GameConstants.rowSpacing picks how the background is cleared. 0 uses a plain track colour, 2
     * uses the background image, 1 uses the image plus the track's world drawn on top, and 3 uses
     * the image cropped by camera yaw. Any other value skips the clear.
     */
    public final void render() {
        try {
            final Graphics3D g3d;
            (g3d = Graphics3D.getInstance()).setCamera(CameraController.getCamera(), CameraController.getTransform());
            g3d.bindTarget(Painter.getGraphics(), true, 0);
            if (GameConstants.rowSpacing == 0) {
                background.setColor(GameAssets.trackColors[trackIndex]);
                background.setImage(null);
                g3d.clear(background);
            } else if (GameConstants.rowSpacing == 2) {
                background.setImage(GameAssets.backgroundImage);
                background.setImageMode(33, 32);
                g3d.clear(background);
            } else if (GameConstants.rowSpacing == 1) {
                background.setImage(GameAssets.backgroundImage);
                background.setImageMode(33, 32);
                g3d.clear(background);
                this.transform.setIdentity();
                g3d.render(GameAssets.worlds[renderIndices[trackIndex]],
                        this.transform);
            } else if (GameConstants.rowSpacing == 3) {
                background.setColor(GameAssets.trackColors[trackIndex]);
                background.setImage(GameAssets.backgroundImage);
                background.setImageMode(33, 32);
                // The crop's x offset is four times the yaw, so a yaw of 30 shifts the crop 120
                // pixels; the height is fixed at 320.
                background.setCrop(
                        (int) (4.0F * CameraController.getYaw()),
                        0, Application.screenWidth, 320);
                g3d.clear(background);
            }

            // The full-screen viewport is set for every canvas state except 3.
            if (Application.gameCanvas.state != 3) {
                g3d.setViewport(0, 0, Application.screenWidth, Application.screenHeight);
            }

            Racer racer;
            if (DebugCheats.cheatFlagA) {
                track.render(g3d);

                for (int i = 0; i < racers.size(); ++i) {
                    // The human racer is left out of the 3D draw only while the camera is in mode
                    // 1.
                    if ((racer = (Racer) racers.elementAt(i)) != humanPlayer || CameraController.getMode() != 1) {
                        racer.render(g3d);
                    }
                }
            }

            g3d.releaseTarget();
            if (DebugCheats.cheatFlagB) {
                // The flare is drawn while unpaused on the first lap and only for course index 0
                // to 7.
                if (!Application.getGameController().paused && (racer = humanPlayer).laps == 0 && racer.courseIndex < 8) {
                    LensFlare.renderFlare();
                }

                if (Application.getGameController().paused) {
                    Painter.setColor(0);

                    // Paused frames are dimmed by drawing black lines on every other row.
                    for (int y = 0; y < Application.screenHeight; y += 2) {
                        Painter.drawLine(0, y, Application.screenWidth, y);
                    }
                }

                if (!Application.getGameController().paused) {
                    if (!exitPending) {
                        Painter.drawImage(GameAssets.sbPauseImage, Application.screenWidth, Application.screenHeight, 40);
                    } else {
                        Painter.drawImage(GameAssets.sbPauseSelImage, Application.screenWidth, Application.screenHeight, 40);
                    }
                }

                boolean kersVisible;
                if (Application.hasPointerEvents) {
                    if (leftHeld) {
                        Painter.drawImage(GameAssets.touchLeftImages[1], 25, 170, 20);
                    } else {
                        Painter.drawImage(GameAssets.touchLeftImages[0], 25, 170, 20);
                    }

                    if (rightHeld) {
                        Painter.drawImage(GameAssets.touchRightImages[1], Application.screenWidth - 25, 170, 24);
                    } else {
                        Painter.drawImage(GameAssets.touchRightImages[0], Application
                                .screenWidth - 25, 170, 24);
                    }

                    if (brakeHeld) {
                        Painter.drawImage(GameAssets.touchBrakeImages[1], 78, 220, 20);
                    } else {
                        Painter.drawImage(GameAssets.touchBrakeImages[0], 78, 220, 20);
                    }

                    kersVisible = true;
                    // Blink the KERS button while nitro is full
                    if (((Kart) humanPlayer)
                            .getNitro() == 1.0F && (int) (elapsedTime * 1000.0F) % 400 > 200) {
                        kersVisible = false;
                    }

                    // Image 1 is drawn both while the button is held and during the hidden half of
                    // the blink.
                    if (!kersHeld && kersVisible) {
                        Painter.drawImage(GameAssets.touchKersImages[0], 175, 100, 20);
                    } else {
                        Painter.drawImage(GameAssets.touchKersImages[1], 175, 100, 20);
                    }
                }
            }

            // The rain effect is stepped with the application's frame delta here in render, not in
            // update.
            if (weatherModes[trackIndex] > 0) {
                Application.rainEffect.update(Application.frameDelta);
                Application.rainEffect.render();
            }

            if (this.screen != null && DebugCheats.cheatFlagB) {
                this.screen.show();
            }

            DebugCheats.drawDebugOverlay();
        } catch (final Exception e) {
        }
    }

    /**
     * A press hit-tests each button rectangle independently, so one touch can set several flags. A
     * release either opens the pause menu or clears every flag at once. Exceptions, such as from
     * unloaded images, are swallowed.
     */
    public final void onPointerEvent(final PointerEvent event) {
        try {
            if (event.pressed) {
                // The pause zone is the bottom-right rectangle the size of the pause image, active
                // only while no menu Screen is shown.
                if (Screen.getCurrent() == null && event.y > Application.screenHeight
                        - GameAssets.sbPauseImage.getHeight() && event.x > Application.screenWidth
                        - GameAssets.sbPauseImage.getWidth()) {
                    exitPending = true;
                }

                final int leftBottom = 170 + GameAssets.touchLeftImages[0].getHeight();
                final int leftRight = 25 + GameAssets.touchLeftImages[0].getWidth();
                if (event.y >= 170 && event.y <= leftBottom && event.x >= 25 && event.x <= leftRight) {
                    leftHeld = true;
                }

                // The right button's box ends at screenWidth - 25, the x passed to drawImage for
                // that image in render.
                final int rightLeft = Application.screenWidth - 25 - GameAssets.touchRightImages[0].getWidth();
                final int rightRight = rightLeft + GameAssets.touchRightImages[0].getWidth();
                if (event.y >= 170 && event.y <= leftBottom && event.x >= rightLeft && event.x <= rightRight) {
                    rightHeld = true;
                }

                final int brakeBottom = 220 + GameAssets.touchBrakeImages[0].getHeight();
                final int brakeRight = 78 + GameAssets.touchBrakeImages[0].getWidth();
                if (event.y >= 220 && event.y <= brakeBottom && event.x >= 78 && event.x <= brakeRight) {
                    brakeHeld = true;
                }

                final int kersBottom = 100 + GameAssets.touchKersImages[0].getHeight();
                final int kersRight = 175 + GameAssets.touchKersImages[0].getWidth();
                if (event.y >= 100 && event.y <= kersBottom && event.x >= 175 && event.x <= kersRight) {
                    kersHeld = true;
                }
            } else {
                // Only a release inside the pause zone after a press armed it opens the menu. It
                // returns before the Stage sees the release and before the held flags are cleared.
                if (Screen.getCurrent() == null && exitPending && event.y > Application
                        .screenHeight - GameAssets.sbPauseImage.getHeight() && event.x > Application.screenWidth
                        - GameAssets.sbPauseImage.getWidth()) {
                    exitPending = false;
                    this.paused = true;
                    Screen.setCurrent(new PauseMenu());
                    return;
                }

                if (this.screen != null) {
                    this.screen.pointerReleased();
                }

                // Any other release clears all held buttons together, even when another touch is
                // still down.
                rightHeld = false;
                leftHeld = false;
                brakeHeld = false;
                kersHeld = false;
                exitPending = false;
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Only soft key 2 with no menu showing affects pausing, and key code 6 never arms exitPending.
     * A release of soft key 2 opens the menu without checking exitPending, while all other
     * releases go to the current Stage.
     */
    public final void onKeyEvent(final KeyEvent event) {
        if (event.pressed) {
            if (event.keyCode != 6 && Screen.getCurrent() == null && event
                    .keyCode == Application.softKey2Code) {
                exitPending = true;
            }
        } else if (Screen.getCurrent() == null && event.keyCode == Application.softKey2Code) {
            exitPending = false;
            this.paused = true;
            Screen.setCurrent(new PauseMenu());
        } else {
            if (this.screen != null) {
                this.screen.keyReleased(event.keyCode);
            }

        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so a checked
        // exception such as IOException passes out unchanged. The RuntimeException return type
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
