/*
 * Keeps a fixed pool of sprite effects created up front and reuses dead ones, so no sprites are
 * allocated during play. All sprites share one appearance with alpha blending and no depth test or
 * depth write. update advances the living sprites first and then revives dead ones, so a sprite
 * spawned in a call is not also advanced in it.
 */
package dormerix.kartmania;

import java.util.Vector;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;

//  Пушка для подбрасывания 2D-спрайтов
public final class ParticleEmitter
{
	private Vector particles = new Vector();
	private Appearance appearance = new Appearance();
    public float scale = 0.15f;
    private int maxParticles = 20;

    public Image2D texture;

	public ParticleEmitter(Image2D texture, int particleCount)
	{
		this.texture = texture;

		CompositingMode mode = new CompositingMode();
		mode.setBlending(CompositingMode.ALPHA);

        // Don't read from or write to the depth buffer
		mode.setDepthTestEnable(false);
		mode.setDepthWriteEnable(false);
		appearance.setCompositingMode(mode);

		for (int i = 0; i < particleCount; ++i) {
			SpriteEffect sprite = new SpriteEffect(this);
			particles.addElement(sprite);
		}
	}

	public final Appearance getAppearance()
	{
		return appearance;
	}

    // Обновление положения эффектов в игровом мире
	public final void update(float frameTime, Transform transform, float spawnRate)
	{
		for (int i = 0; i < particles.size(); ++i)
		{
			SpriteEffect sprite = (SpriteEffect)particles.elementAt(i);
			if (sprite.alive) {
				sprite.update(frameTime);
			}
		}

		// Сколько новых спрайтов выпустить за этот кадр

		int count = (int)(spawnRate * frameTime * (float)maxParticles);

		// With spawnRate 1, frameTime 0.1 and maxParticles 20, count is 2, so the first two dead
		// sprites in pool order respawn. A product below 1 truncates to 0 and nothing spawns. Even
		// pool indices pass true to spawn and odd ones pass false.
		for (int i = 0; i < particles.size() && count > 0; ++i)
		{
			SpriteEffect sprite = (SpriteEffect)particles.elementAt(i);
			if (! sprite.alive)
			{
				--count;
				sprite.spawn(transform, (i % 2) == 0);
			}
		}
	}

	public final void render(Graphics3D graphics3D)
	{
		for (int i = 0; i < particles.size(); ++i)
		{
			SpriteEffect sprite = (SpriteEffect)particles.elementAt(i);
			if (sprite.alive) {
				sprite.render(graphics3D);
			}
		}
	}
}
