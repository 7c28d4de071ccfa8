/*
 * Moves a point along one axis so that it speeds up toward a fixed coordinate, rebounds off it and
 * falls back, one frame per move() call. getX and getY truncate the float position to int.
 */
package com.lorlezo.oldmaid.cards;

public class Bouncer {
    public int direction;
    public float x;
    public float y;
    public float speed;
    public float start;

    public Bouncer(int direction, int x, int y, int start) {
        this.direction = direction;
        this.x = x;
        this.y = y;
        // start is the position the object bounces off.
        this.start = start;
    }

    public int getX() {
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }

    /**
     * Speed grows by 0.2 per call, up to 4. On reaching start, the position snaps there and speed
     * becomes -3, which carries the point back out until it turns again about 15 calls later. Any
     * direction other than 0, 1 or 2 leaves it still.
     */
    public void move() {
        switch (direction) {
            case 0: { // Left.
                speed += 0.2f;
                if (speed > 4) {
                    speed = 4;
                }
                x -= speed;
                if (x <= start) {
                    x = start;
                    speed = -3;
                }
                break;
            }
            case 1: { // Right.
                speed += 0.2f;
                if (speed > 4) {
                    speed = 4;
                }
                x += speed;
                if (x >= start) {
                    x = start;
                    speed = -3;
                }
                break;
            }
            case 2: { // Up.
                speed += 0.2f;
                if (speed > 4) {
                    speed = 4;
                }
                y -= speed;
                if (y <= start) {
                    y = start;
                    speed = -3;
                }
                break;
            }
        }
    }
}
