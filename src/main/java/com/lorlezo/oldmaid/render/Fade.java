/*
 * Moves an overlay colour's alpha linearly between 0 and 1, one step per step() call, and then
 * reports the end through isFinished.
 */
package com.lorlezo.oldmaid.render;

public class Fade {
    public float b;
    public float r;
    public float g;
    public float alpha;

    private float fadeStep;
    private boolean finished;

    public void start(float r, float g, float b, float time, boolean fadeIn) {
        this.r = r;
        this.g = g;
        this.b = b;

        alpha = (fadeIn ? 1.0f : 0.0f);

        // time is the number of steps, and a fade-in runs alpha down from 1. For example, time 4
        // gives 0.75, 0.5, 0.25 and 0; the fifth step passes 0 and finishes.
        fadeStep = 1.0f;
        fadeStep /= time;
        fadeStep *= (fadeIn ? -1 : 1);
        finished = false;
    }

    public void step() {
        alpha += fadeStep;
        if (fadeStep < 0 && alpha < 0) {
            alpha = 0;
            finished = true;
        } else if (fadeStep > 0 && alpha > 1) {
            alpha = 1;
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
