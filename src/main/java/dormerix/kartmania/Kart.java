package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Kart extends Racer {
	// *** CONFIGURATION

	/**
	 * reaction time to steering changes (in seconds).
	 */
	private static final float STEERING_TIME = 0.3f;

	/**
	 * angular speed when steering (in degrees/second).
	 */
	private static final float STEERING_SPEED = 40;

	/**
	 * amount of nitro gained per second when not boosting.
	 */
	private static final float NITRO_REGEN_SPEED = 0.05f;

	/**
	 * speed multipliers in each of the difficulty levels.
	 */
	private static final float[] SPEED_MULTIPLIERS = { 1.00f, 1.60f, 1.80f,
			2.20f };

	/**
	 * initial speed within each of the difficulty levels.
	 */
	private static final float[] INITIAL_SPEEDS = { 0.3f, 0.3f, 0.3f, 0.3f };

	/**
	 * maximum level of the turbo boosters.
	 */
	private static final float NITRO_LEVEL = 1.0f;

	/**
	 * amount of nitro available to the player.
	 */
	private float nitro = 0f;

	/**
	 * whether the nitro is currenlty being used.
	 */
	private boolean boosting = false;

	/**
	 * amount of time left for the effect of a correct steering action to take
	 * effect.
	 */
	private float steerTimer = 0f;

	/**
	 * amount of time left for when there is no steering.
	 */
	private float stallTimer = 0f;

	/**
	 * time when the race started (in milliseconds).
	 */
	private long startTime2 = 0;

	/**
	 * initial height to which the kart should return when moving level.<p>
	 * the car suspension is emulated by preventing the car from getting too far
	 * (above) this ground level.
	 */
	private float baseHeight;

	/**
	 * remaining time, in seconds, to recover after a collision.
	 */
	private float recoilTimer = 0f;

	/**
	 * position at the next frame, used to determine collisions.
	 */
	private float[] nextPosition = new float[2];

	/**
	 * creates a new kart.
	 */
	public Kart() {
	}

	/**
	 * clears the nitro.
	 */
	public void clearNitro() {
		nitro = 0f;
	}

	/**
	 * completly fills the turbo boosters.
	 */
	public void fillNitro() {
		nitro = NITRO_LEVEL;
	}

	/**
	 * gets the amount of nitro available.
	 * 
	 * @return a value between 0.00 and 1.00, representing the amount of nitro.
	 */
	public float getNitro() {
		return nitro;
	}

	/**
	 * responds to an event.
	 * 
	 * @param fromNode
	 *            index of the track node the kart leaves.
	 * @param toNode
	 *            index of the track node the kart enters.
	 */
	public void onEvent(final int fromNode, final int toNode) {
		// Entering the finish node of the current track ends a lap, whichever node the kart came
		// from.
		if (toNode == GameController.finishNodes[GameController.trackIndex]) {
			// reached finish line:
			endLap();
		}
	}

	/**
	 * sets the base height.
	 * 
	 * @param baseHeight
	 *            height when moving on a flat terrain, in world units.
	 */
	public void setBaseHeight(final float baseHeight) {
		this.baseHeight = baseHeight;
	}

	/**
	 * prepares for the race.
	 */
	public void initRace() {
		// prepare to respawn:
		courseIndex = 0;

		// make sure the transform is properly resetted:
		resetTimes();
		laps = -1;
		setSpeed(0);

		// assign new prize:
		final int prize = (int) GameProgress.getPrize(GameModeMenu.mode,
				GameController.trackIndex, 0);

		// apply new world positions:
		previousPlace = -1;
		place = -1;
		setPlace(prize);
	}

	/**
	 * prepares the state before the race begins.
	 */
	public void resetState() {
		courseIndex = 0;
		resetTimes();
		laps = -1;
		setSpeed(0);
	}

	/**
	 * respawns the kart.
	 */
	public void respawn() {
		// prepare to respawn:
		courseIndex = 0;

		// make sure the transform is properly resetted:
		resetTimes();
		laps = -1;
		setSpeed(0);
	}

	/**
	 * bounces at the front obstacle, and loses speed.
	 */
	public void bounceOff() {
		// reduce speed and bounce off:
		if (getCurrentTime() > 1000) {
			position[1] += 0.1f;
			speed *= 0.7f;

			// disable retry option if playing the tutorial:
			if (TutorialWindow.mode > 0) {
				TutorialWindow.disableRetry();
			}
		}
	}

	/**
	 * aids in the update process.
	 * 
	 * @param delta
	 *            time since the last frame (given in seconds).
	 */
	public void onTick(final float delta) {
		// only move the kart while the race is running:
		if (GameController.fastForward) {
			// When fastForward is off, only the gravity step at the end of this method runs, and
			// it returns before any probe, collision or nitro work.
			showCourse();

			// After a collision, recoilTimer skips all control and speed logic for 0.25 seconds.
			if (recoilTimer <= 0f) {
				// compute the speed depending on the level of difficulty:
				final float boost;
				final float angularSpeed;
				float topGrip;

				final CarSettings preset = GameProgress
						.getKart(GameProgress.difficulty);

				if (GameModeMenu.mode == 3) {
					// use a custom model:
					speedScale = GameProgress.interpolateSpeed(preset.grip);
					topGrip = GameProgress.interpolateGrip(preset.grip);
					angularSpeed = GameProgress.interpolateBrake(preset.brake);
					boost = GameProgress.interpolateBoost(preset.boost);
				} else {
					// use a model based on difficulty only:
					final float speedFactor;
					final float brakeFactor;
					final float boostFactor;

					// Any difficulty outside 0 to 2 uses the level 3 factors.
					switch (GameProgress.difficulty) {
					case 0:
						speedFactor = 0.2f;
						brakeFactor = 0.1f;
						boostFactor = 0.1f;
						break;
					case 1:
						speedFactor = 0.4f;
						brakeFactor = 0.3f;
						boostFactor = 0.3f;
						break;
					case 2:
						speedFactor = 0.6f;
						brakeFactor = 0.5f;
						boostFactor = 0.6f;
						break;
					case 3:
					default:
						speedFactor = 0.8f;
						brakeFactor = 0.7f;
						boostFactor = 0.8f;
						break;
					}

					speedScale = GameProgress.interpolateSpeed(speedFactor);
					topGrip = GameProgress.interpolateGrip(speedFactor);
					angularSpeed = GameProgress.interpolateBrake(brakeFactor);
					boost = GameProgress.interpolateBoost(boostFactor);
				}

				// apply boosting:
				if (boosting) {
					// Boost blends linearly between two multipliers. With boost 0.5, topGrip is
					// scaled by 1.5 + 0.6 = 2.1 and speedScale by 0.8 + 0.6 = 1.4.
					topGrip *= 3f * boost + 1.2f * (1f - boost);

					speedScale *= 1.6f * boost + 1.2f * (1f - boost);
				}

				// Forward speed is negative from here on. speedScale is the most negative speed
				// allowed, so "speed < x" means faster than x.
				speedScale = -speedScale;

				// compute the current acceleration:
				final float acceleration = SPEED_MULTIPLIERS[GameProgress.difficulty];
				final float previousAngle = angle;
				// Fraction of top speed, positive when moving forward. At half top speed it is
				// 0.5, which caps headingOffset at 20 * 0.5 = 10 degrees.
				final float speedLevel = speed / speedScale;

				// check if the left/right keys have been pressed:
				if (Application.isLeftActive()) {
					// steer the kart by changing the angle:
					steerTimer += delta;
					angle -= angularSpeed * delta;
					stallTimer = 0f;

					// Sliding starts only after a key has been held for more than STEERING_TIME.
					// headingOffset first returns toward zero at 40 degrees per second if it was
					// on the other side, then grows by 15 degrees per second up to its cap.
					if (steerTimer > STEERING_TIME) {
						if (speed < -0.7f) {
							// slide the car by a certain amount depending on the
							// speed:
							speed += Math.abs(headingOffset / 36f) * delta;
						}

						// align heading offset:
						if (headingOffset < 0f) {
							headingOffset += STEERING_SPEED * delta;
						}

						if (headingOffset < 20f * speedLevel) {
							headingOffset += 15f * delta;

							if (headingOffset > 20f * speedLevel) {
								headingOffset = 20f * speedLevel;
							}
						}
					}

					if (TutorialWindow.mode > 0) {
						// complete the steering task:
						TutorialWindow.completeSteerLeft();
					}
				} else {
					if (Application.isRightActive()) {
						// steer the kart by changing the angle:
						steerTimer += delta;
						angle += angularSpeed * delta;
						stallTimer = 0f;

						if (steerTimer > STEERING_TIME) {
							if (speed < -0.7f) {
								// slide the car by a certain amount depending on
								// the speed:
								speed += Math.abs(headingOffset / 36f) * delta;
							}

							// align heading offset:
							if (headingOffset > 0f) {
								headingOffset -= STEERING_SPEED * delta;
							}

							if (headingOffset > -20f * speedLevel) {
								headingOffset -= 15f * delta;

								if (headingOffset < -20f * speedLevel) {
									headingOffset = -20f * speedLevel;
								}
							}
						}

						if (TutorialWindow.mode > 0) {
							// complete the steering task:
							TutorialWindow.completeSteerRight();
						}
					} else {
						// wait until a certain amount of time elapses without
						// steering to stop recording:
						stallTimer += delta;

						// After 0.2 seconds without steering, steerTimer is cleared. This enables
						// the recentring block below.
						if (stallTimer > 0.2f) {
							// stop recording the kart movements:
							steerTimer = 0f;

							// stop recording audio sounds:
							Application.soundManager.onEvent(10, null);

							if (!Application.isDownActive()) {
								Application.soundManager.onEvent(6, null);
							}
						}
					}
				}

				// align the heading offset back to normal if not steering:
				if (steerTimer == 0f) {
					// The offset eases back toward zero at angularSpeed and is clamped so it never
					// overshoots past zero.
					if (headingOffset < 0f) {
						headingOffset += angularSpeed * delta;

						if (headingOffset > 0f) {
							headingOffset = 0f;
						}
					}

					if (headingOffset > 0f) {
						headingOffset -= angularSpeed * delta;

						if (headingOffset < 0f) {
							headingOffset = 0f;
						}
					}
				}

				// correct the angle for jumps:
				angle = pickValue(previousAngle, angle, pointIndex);

				// update speed:
				// check whether the cops are interrupting the kart or if the
				// player has crossed the finish line:
				if (laps < GameController.lapCount && !isFirstPlace()) {
					int action = 0;

					// check if the player is braking:
					if (Application.isDownActive() && speed < 0.1f) {
						action = 1;

						if (TutorialWindow.mode > 0) {
							// complete the brake task:
							TutorialWindow.completeStepThree();
						}
					}

					// check if the player is going to collide with a cop:
					final ModelNode node = ((ModelNode) GameController.track.animation
							.nodes.elementAt((courseIndex + 1)
							% GameController.track.animation.nodes.size()));
					final int tag = node.getTag();

					// Tag 0 stops the kart when it is faster than 7/8 of top speed. With
					// speedScale -8, that means any speed below -7.
					if (tag == 0 && speed < 7 * speedScale / 8f) {
						action = 1;
					}

					// check if the player is going to collide with an obstacle:
					if (tag == 5 && speed < 3 * speedScale / 4f) {
						action = 1;
					}

					// check the action:
					if (action == 0) {
						// the kart can continue:

						if (tilt < -0.1f) {
							// going uphill:
							if (speed < speedScale / 4f) {
								speed += acceleration / 2f * delta;
							}
						} else {
							// friction slows the car in a straight line:
							speed -= topGrip * delta;

							if (speed < speedScale) {
								speed = speedScale;
							}
						}
					} else if (action == 1) {
						// the kart should stop:
						speed += acceleration * delta;

						if (speed > 0) {
							speed = 0;
						}

						// stop recording audio sounds:
						Application.soundManager.onEvent(10, null);
					}

					// update the position for this driver:
					GameHud.setRaceTime(getCurrentTime());
				} else {
					speed /= 1.1f;
				}

				// update the lap timer:
				GameHud.setDisplayedTime(getBestTime());

				// update the speedometer:
				GameHud.setSpeedometer(speed / speedScale, -speed
						/ GameProgress.speedHigh);

				// update the lap number:
				GameHud.setLap(laps, GameController.lapCount);

				// update the nitro marker:
				GameHud.setNitro(nitro);
			} else {
				recoilTimer -= delta;
			}

			// update the amount of progress:
			pointIndex = GameController.track.animation.nearestPointIndex(position[0],
					position[2]);

			GameController.stage.setValue(0, pointIndex);
			accel = Track.getProgress(pointIndex, position[0],
					position[2]);
		} else {
			// apply a slight gravity effect:
			final float height = position[1] - baseHeight;

			setTilt(height);

			if (height > 0.6f) {
				position[1] -= 0.6f;
			} else {
				position[1] = baseHeight;
			}

			return;
		}

		// compute a probe for the next position:
		updateProbe(delta);

		// Rotates by 60 * rate degrees away from the crossed edge until the probe stops crossing.
		// With getTurnDot 0.6, rate is 0.5, so each step turns 30 degrees. Flag true gives -1,
		// flag false gives +1.
		if (speed != 0) {
			final float[] nextPosition = this.nextPosition;
			final float previousAngle = angle;

			// keep adjusting until the probe no longer collides:
			while (true) {
				// assume that no collision happens:
				int collision = 0;

				// check which collision takes place:
				if (GameController.track.animation.crossesEdge(position[0],
						position[2], nextPosition[0], nextPosition[1], true)) {
					collision = -1;
				}

				if (collision == 0
						&& GameController.track.animation.crossesEdge(position[0],
								position[2], nextPosition[0], nextPosition[1],
								false)) {
					collision = 1;
				}

				if (collision == 0) {
					break;
				}

				// adjust the angle in the given direction:
				final float rate = 1.1f - GameController.track.animation
						.getTurnDot();

				angle += 60f * rate * collision;
				Application.vibrate(50);

				// correct the angle after the collision:
				angle = pickValue(previousAngle, angle, pointIndex);

				// the angle was put back, so the kart cannot turn away: it stops at the edge
				if (angle == previousAngle) {
					speed = 0;
				}

				// act as if the player has been shocked by the collision:
				AchievementsMenu.enabled = false;
				recoilTimer = 0.25f;

				// update the probe:
				updateProbe(delta);
			}
		}

		// apply a slight gravity effect:
		final float height = position[1] - baseHeight;

		setTilt(height);

		// Height above baseHeight drops by 0.6 per tick, not per second. Within 0.6 of the base it
		// snaps to baseHeight.
		if (height > 0.6f) {
			position[1] -= 0.6f;
		} else {
			position[1] = baseHeight;
		}

		// update the position:
		position[0] = nextPosition[0];
		position[2] = nextPosition[1];

		// update the nitro:
		if (!boosting) {
			// turbo boosters are charging:
			if (nitro > 1f) {
				if (laps < GameController.lapCount) {
					// play launch sound:
					Application.soundManager.onEvent(13, null);
				}

				nitro = 1f;
			} else if (nitro < 1f) {
				nitro += NITRO_REGEN_SPEED * delta;
			}
		} else {
			// compute the amount of time that the kart can continue boosting:
			final float factor = 1f
					/ (GameProgress.karts[GameProgress.difficulty].boost + 1f);

			nitro -= 0.3f * factor * delta;

			// check if the nitro has ran out:
			if (nitro <= 0f) {
				boosting = false;
			}
		}

		// check whether the player is wanting to start boosting:
		if (Application.isUpActive() && nitro == 1f) {
			if (laps < GameController.lapCount) {
				// play boost sound:
				Application.soundManager.onEvent(14, null);
				boosting = true;

				// complete the boosting step:
				if (TutorialWindow.mode > 0) {
					TutorialWindow.completeStep(2);
				}
			}
		}
	}

	/**
	 * computes the position for the <i>probe</i> (i.e. the next step of the
	 * kart).
	 * 
	 * @param delta
	 *            time since the last frame (given in seconds).
	 */
	private void updateProbe(final float delta) {
		// guess the angle that will be used for the next frame:
		final float predictedAngle = angle + 3f * headingOffset / 4f;
		// Aims three quarters of the heading offset ahead. With headingOffset 20, the probe uses
		// angle + 15.
		final float cos = (float) Math.cos(Math.toRadians(predictedAngle));
		final float sin = (float) Math.sin(Math.toRadians(predictedAngle));

		// create a temporary probe:
		nextPosition[0] = position[0] + 10f * delta * speed * cos;
		nextPosition[1] = position[2] + 10f * delta * speed * sin;
	}

	/**
	 * given a value to return and a value which triggers the return, it
	 * restores the previous return value if the actual value described by the
	 * dot product is behind the current one.<p>
	 * this function is used to correct the angle given a course index.
	 * 
	 * @param x
	 *            the value to return in the end (a value containing an angle).
	 * @param y
	 *            the value which decides whether the return is <tt>x</tt> or the
	 *            previous call to this function (a value containing an angle).
	 * @param lastIndex
	 *            the type of tile used to correct for the previous call to
	 *            <tt>pickValue(float, float, int)</tt>.
	 * 
	 * @return the picked value (either <tt>x</tt> or the previous call to this
	 *         function).
	 */
	private static float pickValue(final float x, final float y,
			final int lastIndex) {
		// Returns y only when its direction dot at lastIndex is below -0.5. In every other case it
		// returns x.
		if (Track.getDirectionDot(y, lastIndex) < -0.5D) {
			return y;
		}

		return x;
	}

	/**
	 * saves the current state onto a record store.
	 * 
	 * @param out
	 *            the externalization buffer where the state is to be saved.
	 * 
	 * @throws IOException
	 *             if any kind of I/O exception occurs during the process.
	 */
	public void save(final DataOutputStream out) throws IOException {
		// save data common to all drivers:
		out.writeInt(0);
		writeState(out);
	}

	/**
	 * loads the state from a record store.
	 * 
	 * @param in
	 *            the externalization buffer to be used as a source for the
	 *            process.
	 * 
	 * @throws IOException
	 *             if any kind of I/O exception occurs during the process.
	 */
	public void load(final DataInputStream in) throws IOException {
		readState(in);
	}

	public void onStep(final float delta) {
		startTime = getCurrentTime();
	}

	public boolean isActive() {
		return true;
	}

	public void updateProgress(final int nodeIndex) {
		// Riders are updated on every 20th node, skipping node 0. For example, courseIndex 40 of
		// 200 nodes gives 0.2.
		if (nodeIndex % 20 == 0 && nodeIndex != 0) {
			final int count = GameController.track.animation.nodes
					.size();
			final float fraction = (float) courseIndex / count;

			RiderRankingScreen.updateRiders(fraction);
		}
	}
}
