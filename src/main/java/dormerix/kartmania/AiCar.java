/*
 * Drives a computer racer through the track's waypoints, but only while GameController.fastForward
 * is set. Each tick picks a lateral target from nearby racers and eases accel toward it. It steers
 * toward the point that lies at that fraction between the right edge (0) and the left edge (1) of
 * the current waypoint. It then moves the car along its heading and advances the waypoint once the
 * car is close.
 */
package dormerix.kartmania;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AiCar extends Racer
{
  /**
   * Reused every tick, so no Vector3 is allocated per tick.
   */
  private Vector3 direction = new Vector3();
  private float targetLane = 0.5F;
  private float laneRate = 0.1F;

  /**
   * Sets the blend and its target together, so no easing follows.
   */
  public final void setThrottle(float throttle)
  {
    this.accel = throttle;
    this.targetLane = throttle;
  }

  public final void onTick(float deltaTime)
  {
    int cc = Track.points.size();

    if (GameController.fastForward == true)
    {
      showCourse();

      float td = deltaTime;
      AiCar car = this;

      Racer nearest = null;
      float minDist = 3.4028235E+38F;

      // nearest racer behind this car
      for (int i = 0; i < GameController.racers.size(); i++)
      {
        Racer rival = (Racer)GameController.racers.elementAt(i);

        float dx = rival.position[0] - car.position[0];
        float dz = rival.position[2] - car.position[2];

        // Dot product with the heading; a negative value means the racer is behind. The car itself
        // gives 0 and is skipped.
        float dot = dx * (float)Math.cos(Math.toRadians(car.angle)) + dz * (float)Math.sin(Math.toRadians(car.angle));

        float length = dx * dx + dz * dz;

        if ((dot < 0.0F) && (length < minDist))
        {
          minDist = length;
          nearest = rival;
        }
      }

      Racer rival = null;

      // The distance is squared, so a pursuer must be within 10 units.
      if (minDist < 100.0F)
      {
        rival = nearest;
      }

      if (rival != null)
      {
        // Moves to the side opposite the pursuer. A central pursuer (0.4 to 0.6) sends the car to
        // the side it already leans toward: for example, accel 0.45 gives a target of 0.3.
        float rivalLane = rival.getAccel();

        if (rivalLane < 0.4F)
        {
          car.targetLane = 0.7F;
        }
        else if (rivalLane > 0.6F)
          car.targetLane = 0.3F;
        else
        {
          if (car.accel < 0.5F)
            car.targetLane = 0.3F;
          else {
            car.targetLane = 0.7F;
          }
        }
        car.laneRate = 0.4F;
      }
      else
      {
        Racer car2 = car;

        minDist = 3.4028235E+38F;

        for (int i = 0; i < GameController.racers.size(); i++) {
          Racer r = (Racer)GameController.racers.elementAt(i);

          if (r != car2) {
            float dx = r.position[0] - car2.position[0];
            float dz = r.position[2] - car2.position[2];

            float dist = dx * dx + dz * dz;

            if (dist < minDist)
            {
              minDist = dist;
            }
          }
        }

        // A squared distance of 50 is about 7.07 units; if another racer is nearer, the target
        // stays unchanged.
        if (minDist > 50.0F)
        {
          car.targetLane = 0.5F;
          car.laneRate = 0.2F;
        }
      }
      // Steps toward the target without overshooting: accel 0.5, target 0.7, rate 0.4 and td 0.1
      // give 0.54.
      if (car.accel < car.targetLane)
      {
        car.accel += car.laneRate * td;

        if (car.accel > car.targetLane)
          car.accel = car.targetLane;
      }
      else if (car.accel > car.targetLane)
      {
        car.accel -= car.laneRate * td;

        if (car.accel < car.targetLane) {
          car.accel = car.targetLane;
        }
      }
      car.pointIndex %= cc;

      // Previous waypoint, with wrap: index 0 of 20 waypoints gives 19.
      int check = (car.pointIndex - 1 + cc) % cc;

      car.setCourseIndex(((Waypoint)Track.points.elementAt(check)).index);

      Waypoint leftPoint = (Waypoint)Track.leftEdge.elementAt(car.pointIndex);

      Waypoint rightPoint = (Waypoint)Track.rightEdge.elementAt(car.pointIndex);

      float xEdge = leftPoint.position[0] * car.accel + rightPoint.position[0] * (1.0F - car.accel);

      float zEdge = leftPoint.position[2] * car.accel + rightPoint.position[2] * (1.0F - car.accel);

      Vector3 dir = car.direction;

      float tx = xEdge - car.position[0];
      float tz = zEdge - car.position[2];
      float ty = 0.0F;

      dir.x = tx;
      dir.y = ty;
      dir.z = tz;

      // Taken before normalising and used below for the 4-unit advance test.
      float targetDistance = car.direction.length();

      dir = car.direction;

      float invLen = 1.0F / dir.length();

      dir.x *= invLen;
      dir.y *= invLen;
      dir.z *= invLen;

      float cosT = (float)Math.cos(Math.toRadians(car.angle));

      float sinT = (float)Math.sin(Math.toRadians(car.angle));

      // Sine of the angle between the heading and the target, so steering grows with the error and
      // stops when they are aligned.
      float dot = cosT * car.direction.z - sinT * car.direction.x;

      car.angle -= 25.0F * dot;

      // After the final lap, forward speed is cut to zero and reverse speed recovers by 0.5 per
      // second.
      if (car.laps < GameController.lapCount)
      {
        if (car.speed > car.progress)
        {
          car.speed -= car.offsetZ * td;
        }
      }
      else if (car.speed != 0.0F)
      {
        if (car.speed > 0.0F)
          car.speed = 0.0F;
        else {
          car.speed += 0.5F * td;
        }
      }

      car.position[0] += 10.0F * td * car.speed * (float)Math.cos(Math.toRadians(car.angle));

      car.position[2] += 10.0F * td * car.speed * (float)Math.sin(Math.toRadians(car.angle));

      if (targetDistance < 4.0F)
      {
        car.pointIndex += 1;
        // Returning to index 1 means waypoint 0 was passed again, which completes a lap.
        if (car.pointIndex == 1) {
          car.completeLap();
        }
      }
      GameController.stage.setValue(car.index, car.pointIndex);
    }
  }

  public final void onStep(float fraction)
  {
    this.startTime = ((long)(fraction * this.totalTime));
  }

  public final void onEvent(int eventType, int param)
  {
  }

  public final void save(DataOutputStream dos)
    throws IOException
  {
    // load starts reading at the state, so the leading 1 must already be consumed when it is
    // called.
    dos.writeInt(1);

    writeState(dos);

    dos.writeInt(pointIndex);
  }

  public final void load(DataInputStream dis) throws IOException {
    readState(dis);

    this.pointIndex = dis.readInt();
  }

  public final boolean isActive()
  {
    return GameController.track.animation.isActive(this.courseIndex);
  }
}
