/*
 * One particle drawn as a Sprite3D built from its ParticleEmitter's texture and appearance. spawn
 * copies a given transform, offsets and randomly scales it, picks a random rise speed and sets
 * life from the emitter's scale. update then counts life down, clears alive once it goes negative,
 * and grows and lifts the transform every frame.
 */
package dormerix.kartmania;

import java.util.Random;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;

public final class SpriteEffect {
  
  public boolean alive = false;
  
  private static Random random = new Random();
  private ParticleEmitter template = null;
  private Transform transform = new Transform();
  private float life = 0.0F;
  private Sprite3D sprite = null;
  private float speed = 0.0F;

  public SpriteEffect(ParticleEmitter template) {

    this.template = template;
    sprite = new Sprite3D(true, template.texture, template.getAppearance());
  }

  public final void render(Graphics3D graphics) {
    
	graphics.render(sprite, transform);
  }

  public final void update(float dt) {
    
	life -= dt;

    if (life < 0.0F) {
 
      alive = false;
    }
    
    ((Node) sprite).setAlphaFactor(1.0F);
    // Scaling is cumulative on the transform, so the sprite keeps growing for as long as update is
    // called.
    float grow = 1.0F + 2.0F * dt;
    transform.postScale(grow, grow, grow);
    transform.postTranslate(0.0F, speed * dt * 10.0F, 0.0F);
  }

  public final void spawn(Transform t , boolean pos) {

    alive = true;
    transform.set(t);
    
    // f lies in [-0.2, 0.2), so the starting scale is between 1.0 and 1.4.
    float f = 0.4F * random.nextFloat() - 0.2F;
    transform.postTranslate(0.0F, 0.05F, pos ? 1.0F : -1.0F);
    transform.postScale(f + 1.2F, f + 1.2F, f + 1.2F);

    // The added term lies in [-0.05, 0.05), so speed falls in [0.0, 0.1).
    speed = 0.05F + (0.1F * random.nextFloat() - 0.05F);
    life = template.scale;
  }
}
