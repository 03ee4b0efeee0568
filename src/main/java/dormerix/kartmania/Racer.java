package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * An entity in the world.  This class handles logic and drawing.
 *
 */
public abstract class Racer {
    
    /**
     * Scales tilt into degrees about the z axis; with tilt capped at 0.5 the lean is at most 0.5 *
     * 25 = 12.5 degrees.
     */
    private float tiltDegrees = 25.0f;
    /** Transform for drawing. */
    private Transform transform = new Transform();
    
    private int variant = 0;
    public int index = -1;

    public int place = -1;
    public int previousPlace = -1;

    /** Vertical position of the shadow. */
    float height = 0.0f;
    /** Acceleration rate. */
    protected float accel = 0.5f;
    /** When drawing, offset the heading by this amount. */
    protected float headingOffset = 0.0f;
    /** Heading in degrees. */
    float angle = 0.0f;
    public float speedScale = 1.0f;
    /** Current speed. */
    public float speed = 0.0f;
    /** X,Y,Z position of the racer. */
    float[] position = new float[3];
    float progress = 0.0f;
    float offsetZ = 0.0f;    
    /** Number of completed laps. */
    public byte laps = 0;
    /** Time of the fastest lap. */
    long bestTime = 600000;
    /** Time of the current lap. */
    long elapsedTime;
    /** Total time of the completed laps. */
    long totalTime;
    long startTime = 0;
    public int points;
    public int courseIndex = 0;
    public int pointIndex = 5;
    /** Racer's name. */
    private String name = "";
    /** Shadow model. */
    private static Mesh shadowMesh = null;
    /** Shadow texture. */
    private static Texture2D shadowTexture = null;
    /** Particle emitter drawn with the kart. */
    private ParticleEmitter sprite = null;
    /** Sideways tilt of the model. */
    float tilt = 0.0f;
    
    public abstract void onTick(float dt);
    public abstract void onStep(float dt);

    private float[] cameraPosition = new float[3];
    
    /**
     * Sets the model tilt, capped at 0.5.
     * @param tilt Desired tilt (in the z-axis.)
     */
    public final void setTilt(float tilt) {
        // Set the tilt.
        this.tilt = tilt;

    	// Only the upper bound is clamped; values at or below 0.5, negative ones included, are
    	// kept as given.
    	if (tilt > 0.5f) {
    		this.tilt = 0.5f;
    	}
    }
    
    /*
     * Constructor, creates the sprite.
     *
     */
    public Racer() {
        // Every racer starts with 20 smoke particles until setSpriteImage replaces the emitter.
        this.sprite = new ParticleEmitter(GameAssets.smokeParticle, 20);
    }
    
    /*
     * Replaces the sprite with one using the given image.
     *
     */
    public final void setSpriteImage(Image2D kartEffect, int particleCount) {
        this.sprite = new ParticleEmitter(kartEffect, particleCount);        
    }
    
    /**
     * Returns the place, or 9999 while the flag is off.
     *
     */
    public final int getPlace() {
        // While cheatFlagG is off, every racer reports 9999 instead of its stored place.
        if (!DebugCheats.cheatFlagG) { return 9999; }
        
    	return this.place;
    }
    
    /**
     * Returns the total of the completed laps and the current lap time.
     * @return Total time.
     */
    public final long getCurrentTime() {
        // Example: totalTime 120000 plus elapsedTime 30500 gives 150500.
        return this.totalTime + this.elapsedTime;
    }
    
    /**
     * Updates this racer.  This calls update on this racer's sprite and calls
     * the onTick method that should be implemented by subclasses.
     * @param dt Time step.
     */
    public final void update(float dt) {
        // The sprite runs before onTick and uses the transform last filled by render. A speedScale
        // of 0 gives a float division result of Infinity or NaN, not an exception.
        this.sprite.update(dt, this.transform, this.speed/this.speedScale);
        this.onTick(dt);
    }
    
    /**
     * Sets the name of the racer.
     *
     */
    public final void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns the name of the racer.
     * @return Name of the racer.
     */
    public final String getName() {
        return this.name;
    }
    
    /**
     * Sets the course index of the racer.
     *
     */
    public final void setCourseIndex(int index) { this.courseIndex = index; }

    /**
     * Gets the acceleration of the racer.
     * @return Acceleration rate
     */
    public final float getAccel() { return this.accel; }
    
    /**
     * Sets the place, remembering the previous one.
     * @param place New place, negative values become 0.
     */
    public final void setPlace(int place) {
        // Negative places are stored as 0.
        if (place < 0) place = 0;
        previousPlace = this.place;
        this.place = place;
        
        // A previousPlace of -1 means no earlier place, so the first assignment never completes
        // tutorial step 5; only a rise in the place number does.
        if (this.place > previousPlace && previousPlace != -1) {
            TutorialWindow.completeStep(5);
        }
    }
    
    /**
     * Returns true if this racer is the first place racer.
     * @return True if this racer is in first place, false if not.
     */
    public final boolean isFirstPlace() {
        if (!DebugCheats.cheatFlagG) { return false; }
        
        // In modes 5 and 1, first place counts only while TutorialWindow.mode is not 0.
        if (GameModeMenu.mode == 5 || 
        		GameModeMenu.mode == 1) {
            if (TutorialWindow.mode != 0) {
                if (this.place == 0) { return true; }
            } else {
                return false;
            }
        } else {
            if (this.place == 0) { return true; }
        }
    
    	return false;
    }
    
    /**
     * Loads the shadow model.
     *
     */
    public static void loadShadow() {
        try {            
            Image shadow = Image.createImage("/kart_shadow.png");
            
            shadowTexture = new Texture2D(new Image2D(Image2D.RGBA, shadow));
            
            Texture2D tex0 = shadowTexture;
            VertexBuffer vb = new VertexBuffer();
            
            // No per-vertex colours are set, so this colour applies to all four corners.
            vb.setDefaultColor(0xFF606060);
            
            // Corners of a 4 by 4 quad at y = 0, ordered so one strip makes two triangles.
            short[] xyz = {
                    -2, 0, 2,
                    -2, 0, -2,
                     2, 0, 2,
                     2, 0, -2};
            
            // Scale 1.0 with no bias keeps the short values as model units.
            VertexArray verts = new VertexArray(xyz.length / 3, 3, 2);
            verts.set(0, xyz.length / 3, xyz);
            vb.setPositions(verts, 1.0f, null);
            
            byte[] uvs = {
                    0, 0,
                    0, 1,
                    1, 0,
                    1, 1};
            
            VertexArray texcoords = new VertexArray(uvs.length / 2, 2, 1);
            texcoords.set(0, uvs.length / 2, uvs);
            vb.setTexCoords(0, texcoords, 1.0f, null);
            
            // One strip of 4 indices starting at vertex 0, giving two triangles.
            int[] strip = {4};
            
            TriangleStripArray tsa = new TriangleStripArray(0, strip);
            Appearance appearance = new Appearance();
            PolygonMode polygonMode = new PolygonMode();
            
            // No culling, so the quad shows from either side.
            polygonMode.setCulling(PolygonMode.CULL_NONE);
            polygonMode.setPerspectiveCorrectionEnable(true);
            
            CompositingMode cm = new CompositingMode();
            cm.setBlending(CompositingMode.ALPHA);
            // No depth write or test, so the shadow blends over the ground and never hides
            // geometry drawn after it.
            cm.setDepthWriteEnable(false);
            cm.setDepthTestEnable(false);
            
            appearance.setCompositingMode(cm);
            appearance.setPolygonMode(polygonMode);
            appearance.setTexture(0, tex0);
            
            Mesh shadowMesh = new Mesh(vb, new IndexBuffer[] {tsa}, new Appearance[] {appearance});
            // M3G draws a node only for cameras whose scope shares a bit with this mask.
            shadowMesh.setScope(1);
            
            // Assigned only once fully built, so a failed image load leaves the static field
            // unchanged.
            Racer.shadowMesh = shadowMesh;
        } catch (java.io.IOException e) {
            // The shadow stays unloaded.
        }
    }
    
    /**
     * Looks up the track point of the node at this racer's course index.
     *
     */
    public final void showCourse() {
        ModelNode ptr = GameController.track.animation.getNextNode(this.courseIndex);
        Track.getPoint(ptr.index);
    }
    
    /**
     * Sets the variant of the karts.
     *
     */
    public final void setVariant(int variant) { this.variant = variant; }
    
    /**
     * Returns the current angle of the Racer.
     * @return Angle of the racer.
     */
    public final float getAngle() { return this.angle; }
    
    /**
     * Completes the current lap.
     *
     */
    public final void endLap() {
        this.completeLap();
    }
    
    /**
     * Resets the model angles.
     *
     */
    public final void reset() {
        this.angle = 0;
        this.headingOffset = 0;
        this.tilt = 0;
    }
    
    /**
     * Removes one completed lap from the count.
     *
     */
    public final void decrementLaps() { this.laps--; }
    
    /**
     * Adds time to the elapsedTime.
     *
     */
    public final void addElapsed(long dt) { this.elapsedTime += dt; }

    public abstract void onEvent(int event, int value);

    public final long getBestTime() {
        return this.bestTime;
    }
    
    public final void resetTimes() {
        this.totalTime = 0;
        this.elapsedTime = 0;
    }
    
    public final void completeLap() {
        this.totalTime += this.elapsedTime;
        
        // bestTime starts at 600000 and resetTimes leaves it alone, so it keeps the fastest lap
        // across resets.
        if (this.elapsedTime < this.bestTime) {
            this.bestTime = this.elapsedTime;
        }
        
        this.elapsedTime = 0;
        
        // This is used for ending the race.
        this.laps++;
    }
    
    public final boolean hasFinished() {
        // Uses >=, so the racer stays finished even if laps exceeds lapCount.
        if (this.laps >= GameController.lapCount) { return true; }
        
        return false;
    }
    
    public final float[] getPosition() { return this.position; }
    /**
     * The array must hold at least 3 elements. getPosition instead returns the live array, whose
     * changes move the racer.
     */
    public final void copyPosition(float[] array) {
        array[0] = this.position[0];
        array[1] = this.position[1];
        array[2] = this.position[2];
    }
    
    /*
     * Sets the position; the height is always set to 0.
     *
     */
    public final void setPosition(float x, float y, float z) {
        this.position[0] = x;
        this.position[1] = 0;
        this.position[2] = z;
    }
    public final void setSpeed(float speed)     { this.speed    = speed; }
    public final void resetAngle(float angle)   { this.angle    = 0; }
    public final void setProgress(float progress) { this.progress = progress; }
    public final void setOffsetZ(float dz)      { this.offsetZ  = dz; }
    
    public abstract boolean isActive();
    
    /**
     * Renders the Racer.
     * @param g Graphics object for drawing.
     */
    public final void render(Graphics3D g) {
        // don't draw if not active!
        if (!this.isActive()) { return; }
        
        // Transformation for the shadow.
        Transform t = this.transform;
        t.setIdentity();
        // The shadow sits at the height field, not at position[1].
        t.postTranslate(position[0], height, position[2]);
        t.postRotate(-90.0f-angle, 0, 1, 0);
        t.postScale(1.2f, 1.2f, 1.2f);
        
        // Render the shadow for the kart mesh.
        if (OptionsMenu.gfxEnabled) {
            g.render(shadowMesh, t);
        }
        
        // Transformation for the kart mesh.
        t.setIdentity();
        t.postTranslate(position[0], position[1], position[2]);
        t.postRotate(-angle + this.headingOffset, 0, 1, 0);
        // Tilt is applied after the heading, so the lean is about the kart's own z axis.
        t.postRotate(tilt * tiltDegrees, 0, 0, 1);
        t.postScale(0.6f, 0.6f, 0.6f);
        
        // Fill the camera position.
        CameraController.getPosition(cameraPosition);

        // No kart model for a negative variant.
        if (this.variant < 0) {
            g.render(null, t);
        } else {
            // Render the different kart parts.
            g.render(GameAssets.kartBodies[variant % 4], t);
            
            // Left, right or neither selects which one of three extra meshes is drawn. The stop
            // lights are added while down is active.
            if (Application.isLeftActive()) {
                g.render(GameAssets.kartShadows[variant % 4], t);
            } else if (Application.isRightActive()) {
                g.render(GameAssets.kartRearWheels[variant % 4], t);
            } else {
                g.render(GameAssets.kartFrontWheels[variant % 4], t);
            }
            
            if (Application.isDownActive()) {
                g.render(GameAssets.kartStopLights[variant % 4], t);
            }
        }
        
        // Render the particle effects.
        if (OptionsMenu.gfxEnabled) {
            this.sprite.render(g);
        }
    }
    
    public abstract void save(DataOutputStream os) throws java.io.IOException;
    public abstract void load(DataInputStream is) throws java.io.IOException;
    
    /*
     * Writes the common racer state.
     *
     */
    public final void writeState(DataOutputStream os) throws java.io.IOException {
        os.writeFloat(this.progress);
        os.writeUTF(this.name);
        os.writeInt(this.points);
        os.writeInt(this.index);
        os.writeInt(this.variant);
    }
    /**
     * Must read the fields in the same order writeState writes them: progress, name, points,
     * index, variant.
     */
    public final void readState(DataInputStream is) throws java.io.IOException {
        this.progress = is.readFloat();
        this.name = is.readUTF();
        this.points = is.readInt();
        this.index = is.readInt();
        this.variant = is.readInt();
    }
}
