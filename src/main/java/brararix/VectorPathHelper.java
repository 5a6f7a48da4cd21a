/*
 * Static helpers that append short, fixed sequences of Compose vector path commands to a
 * PathBuilder, so shape definitions can share common runs of lines, closes and moves. Relative
 * commands offset from the builder's current point, while absolute ones set a coordinate outright,
 * so each helper's result depends on where the previous command left the pen. The two create
 * methods start a new builder with moveTo. Every method returning List closes the shape and then
 * returns getNodes, while the void ones leave the caller to keep appending.
 */
package brararix;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class VectorPathHelper {
    /**
     * Mixes an absolute vertical line with two relative steps. From (1,1) with y=5, dx=3 and
     * dy=-2, the pen passes (1,5) and (4,5) and ends at (4,3).
     */
    public static void appendVerticalHorizontalRelative(PathBuilder pathBuilder, float y, float dx, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Only dx is relative, and the lineTo and the final horizontalLineTo are absolute. So the pen
     * always ends at (x, lineY), and dx only changes the shape of the first segment.
     */
    public static void appendHorizontalLineSegment(PathBuilder pathBuilder, float dx, float lineX, float lineY, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * From (2,3) with dx=4, y=8 and x=2, the pen goes to (6,3), then (6,8), then (2,8), and close
     * draws back to the subpath's start point.
     */
    public static void appendClosedStepDown(PathBuilder pathBuilder, float dx, float y, float x) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    /**
     * Closing before moveTo ends the current subpath, so dy is measured from (moveX, moveY). For
     * example, moveTo(2,0) with dy=6 leaves the pen at (2,6).
     */
    public static void appendCloseAndMoveDown(PathBuilder pathBuilder, float y, float moveX, float moveY, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * The returned builder's pen sits at (x, moveY + dy), ready for the caller's next command.
     */
    public static PathBuilder createMoveHorizontalPath(float moveX, float moveY, float x, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * The relative line is measured from the move point, so the pen ends at (moveX + dx, y).
     */
    public static PathBuilder createMoveLinePath(float moveX, float moveY, float dx, float dy, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(y);
        return pathBuilder;
    }

    /**
     * getNodes is read after close, so the returned list ends with the close node.
     */
    public static List closeRelativeSteps(PathBuilder pathBuilder, float dy, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Draws the same commands as closeLineHorizontalRelative but also returns the node list.
     */
    public static List closeLineHorizontal(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeVerticalLineHorizontal(PathBuilder pathBuilder, float y, float lineX, float lineY, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void appendStepAndClose(PathBuilder pathBuilder, float y1, float dx, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

    /**
     * Close comes first, so the previous subpath is finished before moveTo begins the next. The
     * new subpath then runs from (moveX, moveY) to (x, moveY) and then to (x, y).
     */
    public static void closeAndMoveHorizontal(PathBuilder pathBuilder, float moveX, float moveY, float x, float y) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
    }

    public static List closeHorizontalLine(PathBuilder pathBuilder, float x, float lineX, float lineY) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * From (0,0) with x=2, y=2, dy=3 and dx=-2, the pen visits (2,2), (2,5) and (0,5) before
     * close.
     */
    public static List closeLineRelativeSteps(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeLineHorizontalRelative(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
    }

    /**
     * All three steps are relative, so the same shape can be placed anywhere. From (0,0) with
     * dy=2, lineDx=1, lineDy=1 and dx=-3, the pen ends at (-2,3).
     */
    public static void appendRelativeStepLine(PathBuilder pathBuilder, float dy, float lineDx, float lineDy, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Draws the same commands as appendStepAndClose but also returns the node list.
     */
    public static List closeVerticalSteps(PathBuilder pathBuilder, float y1, float dx, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * From (0,0) with dx=4, y1=2, x=1 and y2=5, the pen visits (4,0), (4,2), (1,2) and (1,5), and
     * close then draws back to the start.
     */
    public static List closeStaircase(PathBuilder pathBuilder, float dx, float y1, float x, float y2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeRelativeLineVertical(PathBuilder pathBuilder, float lineDx, float lineDy, float dy) {
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    /**
     * moveTo starts a new subpath without closing the one that ended at x1, so that first subpath
     * stays open.
     */
    public static void moveHorizontalPair(PathBuilder pathBuilder, float x1, float moveX, float moveY, float x2) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(x2);
    }

    public static List closeVerticalLine(PathBuilder pathBuilder, float y, float lineX, float lineY) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Leaves a new subpath started at (moveX, moveY) with nothing drawn in it yet.
     */
    public static void closeAndMoveVertical(PathBuilder pathBuilder, float y, float moveX, float moveY) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * The last step uses an absolute x, so the staircase ends at x with its y raised by dy1 + dy2,
     * whatever dx is.
     */
    public static void appendRelativeStaircase(PathBuilder pathBuilder, float dy1, float dx, float dy2, float x) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x);
    }

    public static void appendRelativeVerticalStep(PathBuilder pathBuilder, float dy, float dx, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
    }

    /**
     * The final vertical edge lands on the absolute y, and close then draws the remaining edge
     * back to the subpath start.
     */
    public static void closeRelativeStaircase(PathBuilder pathBuilder, float dx1, float dy, float dx2, float y) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public static void closeHorizontalLineRelative(PathBuilder pathBuilder, float lineDx, float lineDy, float x) {
        pathBuilder.lineToRelative(lineDx, lineDy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void appendRelativeHorizontalLine(PathBuilder pathBuilder, float dx, float dy, float lineDx, float lineDy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(lineDx, lineDy);
    }

    public static void closeAndMoveHorizontalRelative(PathBuilder pathBuilder, float dx, float moveX, float moveY) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * From (0,0) with y=4, dx=3, dy=-2 and x=1, the pen visits (0,4), (3,4), (3,2) and (1,2)
     * before closing.
     */
    public static void closeZigzagRectangle(PathBuilder pathBuilder, float y, float dx, float dy, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void closeHorizontalLineAbsolute(PathBuilder pathBuilder, float lineX, float lineY, float x) {
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    /**
     * The x moves are relative and the y moves absolute, so the horizontal edges keep their widths
     * while the vertical edges snap to y1 and y2.
     */
    public static void closeRelativeZigzag(PathBuilder pathBuilder, float dx1, float y1, float dx2, float y2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

}
