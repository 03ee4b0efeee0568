/*
 * Places a single shared M3G camera each frame relative to the human player's kart, keeping all
 * state in static fields. createCamera must run before update, because update calls setTransform
 * and setPerspective on the camera field, which starts as null. update picks a placement by
 * cameraMode, builds cameraTransform through lookAt and then copies it onto the camera. Modes 0
 * and 1 trail the player's heading, modes 2 to 4 sway along arcs driven by orbitTime, and mode 5
 * swings around the point last left in target.
 */
package dormerix.kartmania;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;

public final class CameraController {
	private static int cameraMode = 1;
	private static Camera camera = null;
	private static float yaw = 0.0f;
	/**
	 * Scratch matrix shared by getPosition and lookAt; each of them overwrites it.
	 */
	private static float[] matrixValues = new float[16];
	private static Transform cameraTransform = new Transform();
	private static final Transform tmpTransform = new Transform();
	/**
	 * Holds the player's position in modes 0 and 1 and the computed eye point in modes 2 to 4;
	 * mode 5 reads it without refreshing it.
	 */
	private static float[] target = new float[3];
	private static float dirX = 0.0f;
	private static float dirY = 0.0f;
	private static float dirZ = 0.0f;
	private static float orbitTime = 0.0f;
	/**
	 * Modes 2 and 4 refresh this after deriving the eye from it, so the eye uses the previous
	 * call's player position while the look point uses the new one.
	 */
	private static float[] lastTarget = new float[3];

	public static float getYaw() {
		return yaw;
	}

	public static void resetYaw(float f) {
		yaw = 0.0f;
	}

	/**
	 * Values above 5 clamp to 5, while negative values reach the default case of update, which
	 * leaves the camera untouched.
	 */
	public static void setMode(int n) {
		yaw = 0.0f;
		orbitTime = 0.0f;
		if (n > 5) {
			cameraMode = 5;
			return;
		}
		cameraMode = n;
	}

	public static int getMode() {
		return cameraMode;
	}

	/**
	 * Transform.get fills a row-major 4x4 matrix, so elements 3, 7 and 11 form the translation
	 * column, which lookAt sets to the eye point.
	 */
	public static void getPosition(float[] fArray) {
		cameraTransform.get(matrixValues);
		fArray[0] = matrixValues[3];
		fArray[1] = matrixValues[7];
		fArray[2] = matrixValues[11];
	}

	public static Transform getTransform() {
		return cameraTransform;
	}

	public static Camera getCamera() {
		return camera;
	}

	/**
	 * Uses a 60 degree field of view, a width-over-height aspect, a near plane of 0.3 and a far
	 * plane of 1800, and replaces any earlier camera.
	 */
	public static Camera createCamera() {
		camera = new Camera();
		camera.setPerspective(60.0f, (float) Application.screenWidth / (float) Application.screenHeight, 0.3f, 1800.0f);
		return camera;
	}

	public static void update(float f) {
		float f3 = f;
		switch (cameraMode) {
			default: {
				break;
			}
			case 0: {
				GameController.getHumanPlayer().copyPosition(target);
				// yaw closes a share 4*f of the gap to the player's angle, e.g. f = 0.05 closes
				// 20% per call; the eye sits 7 units out along (cos yaw, sin yaw) and 2.9 up,
				// aimed 1.7 above the kart.
				yaw += (GameController.getHumanPlayer().getAngle() - yaw) * 4.0f * f3;
				CameraController.lookAt(cameraTransform, target[0] + 7.0f * (float) Math.cos(Math.toRadians(yaw)), target[1] + 2.9f, target[2] + 7.0f * (float) Math.sin(Math.toRadians(yaw)), target[0], target[1] + 1.7f, target[2]);
				((Transformable) camera).setTransform(cameraTransform);
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) Application.screenHeight, 0.3f, 1800.0f);
				break;
			}
			case 1: {
				GameController.getHumanPlayer().copyPosition(target);
				// Halves the gap on every call whatever f is; eye and look point are both 1 unit
				// up, so the view stays level.
				yaw += (GameController.getHumanPlayer().getAngle() - yaw) / 2.0f;
				CameraController.lookAt(cameraTransform, target[0] + 1.0f * (float) Math.cos(Math.toRadians(yaw)), target[1] + 1.0f, target[2] + 1.0f * (float) Math.sin(Math.toRadians(yaw)), target[0], target[1] + 1.0f, target[2]);
				((Transformable) camera).setTransform(cameraTransform);
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) Application.screenHeight, 0.3f, 1800.0f);
				break;
			}
			case 2: {
				// This Math.cos takes radians, so the arc angle swings between -0.4 and 0.6;
				// orbitTime falls by 0.3 per call, not per second.
				float f4 = 0.1f + (float) Math.cos(orbitTime * 0.1f) * 0.5f;
				CameraController.target[0] = lastTarget[0] - 2.0f + 5.0f * (float) Math.cos(f4);
				CameraController.target[1] = lastTarget[1] + 2.0f + (float) Math.cos(orbitTime * 0.1f) / 2.0f;
				CameraController.target[2] = lastTarget[2] + 5.0f * (float) Math.sin(f4);
				GameController.getHumanPlayer().copyPosition(lastTarget);
				CameraController.lookAt(cameraTransform, target[0], target[1], target[2], lastTarget[0] - 2.0f, lastTarget[1] + 1.0f, lastTarget[2]);
				orbitTime += -0.3f;
				((Transformable) camera).setTransform(cameraTransform);
				// Aspect divides the width by the height less 188 pixels, unlike modes 0, 1 and 5.
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) (Application.screenHeight - 73 - 115), 0.3f, 1800.0f);
				break;
			}
			case 3: {
				// Fixed ellipse around (0, 1, 0) with radii 2.5 and 3.2; the player is not read.
				float f5 = 3.7f + (float) Math.cos(orbitTime * 0.2f) * 0.3f;
				CameraController.target[0] = 2.5f * (float) Math.cos(f5);
				CameraController.target[1] = 2.0f + (float) Math.cos(orbitTime * 0.1f) / 2.0f;
				CameraController.target[2] = 3.2f * (float) Math.sin(f5);
				lastTarget[0] = 0.0f;
				lastTarget[1] = 1.0f;
				lastTarget[2] = 0.0f;
				CameraController.lookAt(cameraTransform, target[0], target[1], target[2], lastTarget[0], lastTarget[1], lastTarget[2]);
				orbitTime += -0.3f;
				((Transformable) camera).setTransform(cameraTransform);
				int n = Application.screenHeight - 73 - 115;
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) n, 0.3f, 1800.0f);
				break;
			}
			case 4: {
				float f6 = 0.1f + (float) Math.cos(orbitTime * 0.1f) * 0.5f;
				CameraController.target[0] = lastTarget[0] - 2.0f + 5.0f * (float) Math.cos(f6);
				CameraController.target[1] = lastTarget[1] + 2.0f + (float) Math.cos(orbitTime * 0.1f) / 2.0f;
				CameraController.target[2] = lastTarget[2] + 5.0f * (float) Math.sin(f6);
				yaw = f6 * 30.0f;
				GameController.getHumanPlayer().copyPosition(lastTarget);
				CameraController.lookAt(cameraTransform, target[0], target[1], target[2], lastTarget[0] - 2.0f, lastTarget[1] + 1.0f, lastTarget[2]);
				orbitTime += -0.3f;
				((Transformable) camera).setTransform(cameraTransform);
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) (Application.screenHeight - 73 - 115), 0.3f, 1800.0f);
				break;
			}
			case 5: {
				// The angle is in degrees here, so the swing around the heading is only 0.1 plus
				// or minus 0.5 degrees.
				float f7 = GameController.getHumanPlayer().getAngle() + 0.1f + (float) Math.cos(orbitTime * 0.2f) * 0.5f;
				CameraController.lookAt(cameraTransform, target[0] + 7.0f * (float) Math.cos(Math.toRadians(f7)), target[1] + 2.9f, target[2] + 7.0f * (float) Math.sin(Math.toRadians(f7)), target[0], target[1] + 1.7f, target[2]);
				orbitTime += -0.3f;
				((Transformable) camera).setTransform(cameraTransform);
				camera.setPerspective(60.0f, (float) Application.screenWidth / (float) Application.screenHeight, 0.3f, 1800.0f);
			}
		}
	}

	/**
	 * Eye is (f, f2, f3), look point (f4, f5, f6), world Y is up; if the two points coincide the
	 * length is zero and the direction becomes NaN.
	 */
	private static void lookAt(Transform transform, float f, float f2, float f3, float f4, float f5, float f6) {
		dirX = f4 - f;
		dirY = f5 - f2;
		dirZ = f6 - f3;
		float f7 = (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		dirX /= f7;
		dirY /= f7;
		dirZ /= f7;
		transform.setIdentity();
		// The net translation ends at the eye: this step adds eye minus target, and the matrix
		// below adds the target back.
		transform.postTranslate(f - f4, f2 - f5, f3 - f6);
		// side = dir x (0, 1, 0), up = side x dir
		float sideX = dirY * 0.0f - dirZ;
		float sideY = dirZ * 0.0f - dirX * 0.0f;
		float sideZ = dirX - dirY * 0.0f;
		// With up (0, 1, 0) the side vector is (-dirZ, 0, dirX), whose length is zero when looking
		// straight up or down.
		float invLength = 1.0f / (float) Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
		sideX = sideX * invLength;
		sideY = sideY * invLength;
		sideZ = sideZ * invLength;
		float upX = sideY * dirZ - sideZ * dirY;
		float upY = sideZ * dirX - sideX * dirZ;
		float upZ = sideX * dirY - sideY * dirX;
		matrixValues[0] = sideX;
		matrixValues[1] = upX;
		// Columns are side, up and the negated direction, since an M3G camera looks along its
		// local -Z axis.
		matrixValues[2] = -dirX;
		matrixValues[3] = f4;
		matrixValues[4] = sideY;
		matrixValues[5] = upY;
		matrixValues[6] = -dirY;
		matrixValues[7] = f5;
		matrixValues[8] = sideZ;
		matrixValues[9] = upZ;
		matrixValues[10] = -dirZ;
		matrixValues[11] = f6;
		matrixValues[12] = 0.0f;
		matrixValues[13] = 0.0f;
		matrixValues[14] = 0.0f;
		matrixValues[15] = 1.0f;
		tmpTransform.set(matrixValues);
		transform.postMultiply(tmpTransform);
	}
}
