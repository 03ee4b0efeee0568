package dormerix.kartmania;

import static dormerix.core.Phone.*;
import static org.junit.Assert.*;

import dormerix.screen.Screen;

import javax.microedition.m3g.Transform;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules a race rests on: laps, places and championship points, upgrades against the budget.
public class RaceRulesTest {
    @BeforeClass
    public static void startTheGame() {
        startToMainMenu();
        TutorialWindow.mode = 0; // the tutorial has been played: the main menu leads to the game modes
    }

    @Test
    public void lapTimesAddUpAndTheBestLapIsTheFastest() {
        Kart kart = new Kart();
        GameController.lapCount = 3;
        kart.addElapsed(31000); // GameController.update adds each frame's time while the race runs
        kart.endLap(); // Track, as the kart crosses the finish line
        kart.addElapsed(29500);
        kart.endLap();
        kart.addElapsed(10000);
        assertEquals(70500, kart.getCurrentTime());
        assertFalse(kart.hasFinished());
        kart.addElapsed(22000);
        kart.endLap();
        assertEquals(3, kart.laps);
        assertEquals(92500, kart.totalTime);
        assertEquals(92500, kart.getCurrentTime());
        assertEquals(29500, kart.getBestTime());
        assertTrue(kart.hasFinished());
    }

    @Test
    public void racePlacesGiveChampionshipPointsAndPrizeMoney() throws Exception {
        int[] points = PointsTable.pointsTable;
        PlayerNameScreen.savedName = "ACE";
        GameProgress.resetRun();

        startChampionshipRace();
        finishRace(2);
        Racer human = GameController.getHumanPlayer();
        assertEquals(points[2], human.points);
        assertEquals(2, GameController.indexOfStanding(human));
        LapRecord best = (LapRecord) Application.bestResults.results[0].elementAt(0);
        assertEquals("ACE", best.name);
        assertEquals(human.totalTime, best.time);
        afterRace();
        waitForScreen(CareerMenu.class);
        assertEquals(150, GameProgress.budget); // GameProgress: the prize for 3rd place
        assertEquals(1, GameProgress.round);

        startChampionshipRace();
        finishRace(0);
        Racer leader = (Racer) GameController.standings.elementAt(0);
        assertEquals(Application.texts.get(OptionsMenu.language, "RIDER_NAME_0"), leader.getName());
        assertEquals(points[0] + points[1], leader.points);
        assertEquals(points[2] + points[0], human.points);
        assertEquals(1, GameController.indexOfStanding(human));
        for (int i = 1; i < GameController.standings.size(); i++) {
            assertTrue(((Racer) GameController.standings.elementAt(i - 1)).points
                    >= ((Racer) GameController.standings.elementAt(i)).points);
        }
        afterRace();
        waitForScreen(CareerMenu.class);
        assertEquals(150 + 300, GameProgress.budget); // and for 1st place
        assertEquals(2, GameProgress.round);
    }

    @Test
    public void theGarageSellsUpgradesForTheBudgetUpToTheLastLevel() {
        GameProgress.resetRun(); // kart 1, which is unlocked
        CarSettings kart = GameProgress.getKart(GameProgress.difficulty); // what Kart.onTick drives with
        Screen.setCurrent(new CarUpgradeScreen());
        press(RIGHT); // the engine: +0.05 power (grip) a level, levels 1-3 cost 300, 350, 400 (GameProgress.initTrees)

        GameProgress.budget = 299;
        buy();
        assertEquals(299, GameProgress.budget);
        assertEquals(0, GameProgress.getUpgradeLevel(0, 1));
        assertEquals(0.2f, kart.grip, 1e-6);

        GameProgress.budget = 300 + 350 + 400;
        buy();
        buy();
        buy();
        assertEquals(0, GameProgress.budget);
        assertEquals(3, GameProgress.getUpgradeLevel(0, 1));
        assertEquals(0.35f, kart.grip, 1e-6);
        assertEquals(0.1f, kart.brake, 1e-6);
        assertEquals(0.1f, kart.boost, 1e-6);

        GameProgress.budget = 1000;
        buy();
        assertEquals(1000, GameProgress.budget);
        assertEquals(3, GameProgress.getUpgradeLevel(0, 1));
        assertEquals(0.35f, kart.grip, 1e-6);
    }

    @Test
    public void rivalsTimesInTheRankingOutsideTheChampionshipSpanTheirOwnTable() {
        int track = GameController.trackIndex;
        GameController.trackIndex = 7;
        GameProgress.difficulty = 0;
        // RiderRankingScreen: each rival's time lies between the bounds of its track (155000 to 170000 on track 7)
        assertEquals((long) (170000L * 1.04f), GameProgress.getBonusPrize(2, 0f));
        assertEquals((long) (155000L * 1.04f), GameProgress.getBonusPrize(2, 1f));
        GameController.trackIndex = track;
    }

    @Test
    public void aSmokePuffGrowsSlowlyOverItsLife() {
        SpriteEffect puff = new SpriteEffect(new ParticleEmitter(null, 0));
        puff.spawn(new Transform(), true); // scaled 1.0 to 1.4
        for (int frame = 0; frame < 5; frame++) {
            puff.update(0.03f);
        }
        float[] m = new float[16];
        ((Transform) field(puff, "transform")).get(m);
        assertTrue("scale " + m[0], m[0] < 2.0f);
    }

    // A straight track along x (points (0,0), (10,0)) with its right edge across it at x = 5; the kart
    // drives at it head on, so turning away from the edge would leave the track's direction.
    @Test(timeout = 10000)
    public void aKartThatCannotTurnAwayFromAnEdgeStopsAtIt() throws Exception {
        SceneLoader track = GameController.track;
        CoordNormalizer stage = GameController.stage;
        Vector points = Track.points, left = Track.leftEdge, right = Track.rightEdge;
        boolean running = GameController.fastForward;
        try {
            GameController.track = new SceneLoader();
            Track course = GameController.track.animation = new Track();
            course.nodes = new Vector();
            Track.points = new Vector();
            Track.leftEdge = new Vector();
            Track.rightEdge = new Vector();
            for (int i = 0; i < 2; i++) {
                ModelNode node = new ModelNode();
                node.index = i;
                course.nodes.addElement(node);
                Waypoint point = new Waypoint(i), edge = new Waypoint(i);
                point.position[0] = 10 * i;
                edge.position[0] = 5;
                edge.position[2] = 10 * i - 5;
                Track.points.addElement(point);
                Track.rightEdge.addElement(edge);
            }
            GameController.stage = new CoordNormalizer(1, Track.points);
            GameController.fastForward = true;
            Kart kart = new Kart();
            kart.setPosition(4, 0, 0);
            kart.angle = 180; // a kart drives against its angle: this is along x
            kart.speed = -3;
            Field recoil = Kart.class.getDeclaredField("recoilTimer");
            recoil.setAccessible(true);
            recoil.setFloat(kart, 1); // just after a knock: no keys are read
            kart.onTick(0.1f);
            assertEquals(4, kart.getPosition()[0], 1e-6);
            assertEquals(0, kart.speed, 1e-6);
        } finally {
            GameController.track = track;
            GameController.stage = stage;
            GameController.fastForward = running;
            Track.points = points;
            Track.leftEdge = left;
            Track.rightEdge = right;
        }
    }

    private static void buy() {
        press(SOFT_LEFT);
        waitForScreen(DialogWindow.class);
        press(SOFT_LEFT);
        waitForScreen(CarUpgradeScreen.class);
    }

    // A championship race as "Next race" starts it: Application.initGame makes the achievements
    // checker and a GameController, whose loadTrack sets the track and, once the scene has loaded,
    // sets up the racers (setupRace, reached here by reflection as no scene exists); then the
    // countdown makes the riders.
    static void startChampionshipRace() throws Exception {
        GameModeMenu.mode = 3;
        Application.achievements = new AchievementsMenu();
        GameController.trackIndex = GameProgress.getCurrentTrack();
        Method setupRace = GameController.class.getDeclaredMethod("setupRace");
        setupRace.setAccessible(true);
        setupRace.invoke(null);
        Application.gameController.openRaceScreen();
    }

    // The race is driven: the riders' times put the player at this place, ahead of the computer riders
    // in their own order; then the race ends as RaceScreen ends it.
    static void finishRace(int humanPlace) {
        for (int i = 1; i < RiderRankingScreen.riders.size(); i++) {
            ((Racer) RiderRankingScreen.riders.elementAt(i)).totalTime = 50000 + i * 1000;
        }
        GameController.getHumanPlayer().totalTime = 50500 + humanPlace * 1000;
        Application.gameController.setScreen(new RiderRankingScreen());
        waitForScreen(ResultsScreen.class);
    }

    // The results (times, then points), then the championship's standings, then on: the career menu
    // or, after the last race, the end of the career; any achievement shown on the way is closed.
    static void afterRace() {
        press(SOFT_LEFT);
        press(SOFT_LEFT);
        waitForScreen(ChampionshipResultsScreen.class);
        press(SOFT_LEFT);
        waitFor("the achievements to be shown and closed", new Condition() {
            public boolean holds() {
                if (Screen.getCurrent() instanceof AchievementScreen) {
                    press(SOFT_LEFT);
                }
                return ((Vector) field(AchievementsMenu.class, "pendingTitles")).isEmpty()
                        && !(Screen.getCurrent() instanceof AchievementScreen);
            }
        });
    }
}
