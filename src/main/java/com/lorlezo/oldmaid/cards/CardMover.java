/*
 * Walks a point around a looping list of waypoints at a fixed speed. addWaypoint builds the path
 * and aims at its first point. update moves one step per call and retargets on arrival. reset
 * restarts the walk from the last point after a delay.
 */
package com.lorlezo.oldmaid.cards;

import java.util.ArrayList;
import java.util.List;

public class CardMover {
    public float x;
    public float y;
    public int id;

    private float stepY;
    private float stepX;
    private int pathIndex;
    private final int resetDelay;
    private float targetX;
    private float targetY;
    private int delay;
    private final List<Point> path;

    public CardMover(int id, int resetDelay) {
        this.id = id;
        this.resetDelay = resetDelay;
        path = new ArrayList<>();
    }

    /**
     * Snaps to the target once both axes are within one step of it, so a distance that is not a
     * whole number of steps does not overshoot.
     */
    private boolean arrived() {
        if (Math.abs(x - targetX) <= Math.abs(stepX) && Math.abs(y - targetY) <= Math.abs(stepY)) {
            x = targetX;
            y = targetY;
            stepX = 0;
            stepY = 0;
            return true;
        }
        return false;
    }

    private void nextWaypoint() {
        pathIndex++;
        if (pathIndex >= path.size()) {
            pathIndex = 0;
        }
        Point nextPoint = path.get(pathIndex);
        targetX = nextPoint.x;
        targetY = nextPoint.y;
        // Dividing by the sum of both axis distances makes |stepX| + |stepY| equal 6 per update.
        // For example, from (0,0) to (30,40) the sum is 70, giving steps of about 2.57 and 3.43. A
        // target equal to the position gives zero steps, which arrived() accepts at once.
        stepX = (targetX - x);
        stepY = (targetY - y);
        double distToTarget = Math.abs(stepX) + Math.abs(stepY);
        if (distToTarget != 0) {
            stepX /= distToTarget;
            stepY /= distToTarget;
        } else {
            stepX = 0;
            stepY = 0;
        }
        stepX *= 6.0f;
        stepY *= 6.0f;
    }

    public void update() {
        delay--;
        // The delay is clamped at 0, so it cannot keep falling while the mover runs.
        if (delay <= 0) {
            delay = 0;
            x += stepX;
            y += stepY;
            if (arrived()) {
                nextWaypoint();
            }
        }
    }

    public void addWaypoint(int x, int y) {
        Point newPoint = new Point();
        newPoint.x = x;
        newPoint.y = y;
        path.add(newPoint);
        if (path.size() == 1) {
            pathIndex = -1;
            nextWaypoint();
        }
    }

    /**
     * Needs at least one waypoint; on an empty path, get(-1) throws.
     */
    public void reset() {
        pathIndex = -1;
        Point endPoint = path.get(path.size() - 1);
        x = endPoint.x;
        y = endPoint.y;
        delay = resetDelay;
        nextWaypoint();
    }
}
