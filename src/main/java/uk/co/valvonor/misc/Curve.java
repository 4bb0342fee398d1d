/*
 * Models a cubic Bezier curve on four integer control points and draws it as short line segments
 * through the activity's render thread. processCurve reads up to four touches and converts them
 * with the camera's touchToWorld. It then reshapes the points from them and ends every branch with
 * drawCurve. drawCurve samples the curve with calcCurveStep, and since each call advances
 * moveflag, currentX and currentY move one segment further along the curve per call.
 */
package uk.co.valvonor.misc;

import android.graphics.Point;
import android.graphics.PointF;

import uk.co.valvonor.android.MainActivity;

public class Curve {
    /**
     * Holds the same Point objects as p1 to p4, so setCurve and setPoints, which write through p1
     * to p4, change what drawCurve and calcCurveStep read.
     */
    public Point coordlist[]; //points for drawing line for Bezier calculation
    MainActivity mainAct;
    Point p1, p2, p3, p4;
    int controlPoints = 0;
    double timeInterval, totalSteps;
    /**
     * The float literal is widened to double, so the step is very close to 0.01 but not exact, and
     * totalSteps comes out just over 101.
     */
    double kValue = .01f;
    int currentStep = 0;
    double x1, y1, x2, y2;
    public int currentX = 0, currentY = 0;
    /**
     * drawCurve bumps this once per call, comparing the old value with totalSteps, so it climbs
     * just past totalSteps and then resets to 0. The sampling loop copies the start of segment
     * number moveflag into currentX and currentY, and at 0 no segment matches.
     */
    int moveflag = 0;
    boolean poly = true;

    /**
     * Puts all four points on x = 110 between y 0 and 800 and leaves mainAct null, so processCurve
     * and drawCurve(true) need the other constructor.
     */
    public Curve() {
        totalSteps = ((1.0 + kValue) / kValue); //totalsteps it the number of iterations to execute
        coordlist = new Point[4];
        controlPoints = 0;
        //set points for line
        p1 = new Point(110, 0);
        coordlist[0] = p1;
        p2 = new Point(110, 800 - 0);
        coordlist[1] = p2;
        p3 = new Point(110, 0);
        coordlist[2] = p3;
        p4 = new Point(110, 0);
        coordlist[3] = p4;
        controlPoints = 4; //assume it's all points until told otherwise
    }

    /**
     * Box-shaped control polygon: start (x, y), then (x, ty), (tx, ty) and end (tx, y), so the
     * curve runs from (x, y) to (tx, y) and bows toward ty.
     */
    public Curve(MainActivity mainact, int x, int y, int tx, int ty) {
        totalSteps = ((1.0 + kValue) / kValue); //totalsteps it the number of iterations to execute
        this.mainAct = mainact;
        coordlist = new Point[4];
        controlPoints = 0;
        //set points for line
        p1 = new Point(x, y);
        coordlist[0] = p1;
        p2 = new Point(x, ty);
        coordlist[1] = p2;
        p3 = new Point(tx, ty);
        coordlist[2] = p3;
        p4 = new Point(tx, y);
        coordlist[3] = p4;
        controlPoints = 4;
    }

    /**
     * Same layout as the five-argument constructor, written in place; for example (0, 0, 100, 100)
     * puts the curve's midpoint at (50, 75).
     */
    public void setCurve(int x, int y, int tx, int ty) {
        p1.x = x;
        p1.y = y;
        p2.x = x;
        p2.y = ty;
        p3.x = tx;
        p3.y = ty;
        p4.x = tx;
        p4.y = y;
    }


    public void setPoints(int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int p4x, int p4y) {
        p1.x = p1x;
        p1.y = p1y;
        p2.x = p2x;
        p2.y = p2y;
        p3.x = p3x;
        p3.y = p3y;
        p4.x = p4x;
        p4.y = p4y;
    }

    public void drawCurve(boolean plot) {
        //loops for t

        if (moveflag++ >= totalSteps) moveflag = 0;

        if (poly) {
            if (plot) {
                mainAct.renderThread.line.drawNewPoints(coordlist[0].x, coordlist[0].y, coordlist[1].x, coordlist[1].y);
                mainAct.renderThread.line.drawNewPoints(coordlist[2].x, coordlist[2].y, coordlist[3].x, coordlist[3].y);
                mainAct.renderThread.rect.setAllVerts(-3, -1, 3, 1);
            }
        }

        if (controlPoints == 4) {
            //draw cubic curve
            int counter = 0;
            x1 = coordlist[0].x; //x1 and y1 are your starting vertices for the line at t=0
            y1 = coordlist[0].y;
            // Starts one step in because x1, y1 already hold the t = 0 point. Each pass draws from
            // the previous sample to the new one in x2, y2, and the bound 1 + kValue puts the last
            // t near 1 or slightly past it.
            for (timeInterval = kValue; timeInterval <= 1 + kValue; timeInterval += kValue) {
                calcCurveStep(timeInterval);
                if (plot) {
                    mainAct.renderThread.line.drawNewPoints((float) x1, (float) y1, (float) x2, (float) y2);
                }
                counter++;
                // Takes the start of the matching segment; for example, moveflag 50 gives the
                // point at t near 0.49.
                if (counter == moveflag) {
                    currentX = (int) x1;
                    currentY = (int) y1;
                }
                x1 = x2;
                y1 = y2;
            }
            return;
        }
    }


    /**
     * Uses t = val * timeInterval * kValue, so the result depends on the timeInterval left by the
     * last drawCurve loop. That value is just over 1, so step 50 lands near t = 0.5. Before any
     * loop has run, timeInterval is 0 and every step gives the start point.
     */
    public void setCurrentStep(int val) {
        currentStep = val;
        double timeInt = 0;
        timeInt += currentStep * (timeInterval * kValue);
        calcCurveStep(timeInt);
        currentX = (int) x2;
        currentY = (int) y2;
    }

    //cubic Bezier point at time t, stored in x2/y2
    private void calcCurveStep(double timeInt) {
        // Expanded Bernstein form: coordlist[0] to coordlist[3] are weighted by (1-t)^3,
        // 3t(1-t)^2, 3t^2(1-t) and t^3, so t = 0 gives coordlist[0] and t = 1 gives coordlist[3].
        x2 = (coordlist[0].x + (coordlist[0].x * -3 + (coordlist[0].x * 3 - coordlist[0].x * timeInt) * timeInt) * timeInt + (coordlist[1].x * 3 + (coordlist[1].x * -6 + coordlist[1].x * 3 * timeInt) * timeInt) * timeInt + timeInt * timeInt * (coordlist[2].x * 3 - coordlist[2].x * 3 * timeInt) + coordlist[3].x * timeInt * timeInt * timeInt);
        y2 = (coordlist[0].y + (coordlist[0].y * -3 + (coordlist[0].y * 3 - coordlist[0].y * timeInt) * timeInt) * timeInt + (coordlist[1].y * 3 + (coordlist[1].y * -6 + coordlist[1].y * 3 * timeInt) * timeInt) * timeInt + timeInt * timeInt * (coordlist[2].y * 3 - coordlist[2].y * 3 * timeInt) + coordlist[3].y * timeInt * timeInt * timeInt);
    }

    public void processCurve() {
        PointF p1 = null, p2 = null, p3 = null, p4 = null;
        int p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y;

        if (mainAct.input.touchHandler.getTouch(0) != null) {
            p1 = new PointF();
            p1.set(mainAct.input.touchHandler.getTouch(0));
            mainAct.renderThread.camera.touchToWorld(p1);
        }
        if (mainAct.input.touchHandler.getTouch(1) != null) {
            p2 = new PointF();
            p2.set(mainAct.input.touchHandler.getTouch(1));
            mainAct.renderThread.camera.touchToWorld(p2);
        }
        if (mainAct.input.touchHandler.getTouch(2) != null) {
            p3 = new PointF();
            p3.set(mainAct.input.touchHandler.getTouch(2));
            mainAct.renderThread.camera.touchToWorld(p3);
        }
        if (mainAct.input.touchHandler.getTouch(3) != null) {
            p4 = new PointF();
            p4.set(mainAct.input.touchHandler.getTouch(3));
            mainAct.renderThread.camera.touchToWorld(p4);
        }

        // Three touches fall through to the two-touch branch; with touch 0 absent, the plain
        // redraw runs whatever later touches exist.
        if (p1 != null & p2 != null & p3 != null & p4 != null) {

            p1x = (int) p1.x;
            p1y = (int) p1.y;
            p2x = (int) p2.x;
            p2y = (int) p2.y;
            p3x = (int) p3.x;
            p3y = (int) p3.y;
            p4x = (int) p4.x;
            p4y = (int) p4.y;

            setPoints(p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
            drawCurve(true);
        } else if (p1 != null & p2 != null) {
            p1x = (int) p1.x;
            p1y = (int) p1.y;
            p2x = (int) p2.x;
            p2y = (int) p2.y;

            // Touch 0 becomes the start and touch 1 sets the far corner (tx, ty) of the box-shaped
            // polygon.
            setCurve(p1x, p1y, p2x, p2y);
            drawCurve(true);
        } else if (p1 != null) {
            //touch single point and move the first control point within reach to it
            if (mainAct.isCircleInZone(p1.x, (int) p1.y, 30, coordlist[0].x - 30, coordlist[0].y - 30, coordlist[0].x + 30, coordlist[0].y + 30)) {
                // Points are tested in order 0 to 3 with radius 30 and a 60-wide box around each,
                // and only the first that isCircleInZone accepts is moved.
                coordlist[0].x = (int) p1.x;
                coordlist[0].y = (int) p1.y;
            } else if (mainAct.isCircleInZone(p1.x, (int) p1.y, 30, coordlist[1].x - 30, coordlist[1].y - 30, coordlist[1].x + 30, coordlist[1].y + 30)) {
                coordlist[1].x = (int) p1.x;
                coordlist[1].y = (int) p1.y;
            } else if (mainAct.isCircleInZone(p1.x, (int) p1.y, 30, coordlist[2].x - 30, coordlist[2].y - 30, coordlist[2].x + 30, coordlist[2].y + 30)) {
                coordlist[2].x = (int) p1.x;
                coordlist[2].y = (int) p1.y;
            } else if (mainAct.isCircleInZone(p1.x, (int) p1.y, 30, coordlist[3].x - 30, coordlist[3].y - 30, coordlist[3].x + 30, coordlist[3].y + 30)) {
                coordlist[3].x = (int) p1.x;
                coordlist[3].y = (int) p1.y;
            }
            drawCurve(true);
        } else {
            drawCurve(true);
        }
    }
}
