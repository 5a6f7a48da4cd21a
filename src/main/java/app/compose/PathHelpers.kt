/*
 * Static helpers that append fixed sequences of drawing commands to a Compose vector PathBuilder,
 * run small Compose steps on a caller's Composer, and do size sums, string joins and error
 * logging. The create helpers start a new builder with moveTo and return it. The append helpers
 * add commands to a builder they are passed. The finish helpers add the last commands, close the
 * subpath and return the builder's nodes, so a path is built as create, then any appends, then
 * finish. The Composer helpers end or restart groups and nodes, so the caller must already have a
 * matching group or node open.
 */
package app.compose

import android.util.Log

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry

import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel
import com.google.android.recaptcha.internal.zzjg
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream

import kotlin.jvm.internal.Intrinsics

abstract class PathHelpers {
    companion object {
        @Composable
        @JvmStatic
        fun addSpacer(height: Dp, modifier: Modifier.Companion) {
            // The spacer gets only the given height and no width, so it adds vertical space inside
            // a column.
            Spacer(modifier.height(height))
        }

        @JvmStatic
        fun appendClosedMoveHorizontal(builder: PathBuilder, moveX: Float, moveY: Float, endX: Float) {
            // close() ends the current subpath and moveTo starts a separate contour, so the
            // builder must already hold an open subpath.
            builder.close()
            builder.moveTo(moveX, moveY)
            builder.horizontalLineTo(endX)
        }

        @JvmStatic
        fun appendClosedMoveVertical(builder: PathBuilder, moveX: Float, moveY: Float, endY: Float) {
            builder.close()
            builder.moveTo(moveX, moveY)
            builder.verticalLineTo(endY)
        }

        @JvmStatic
        fun appendClosedMoveVerticalHorizontal(builder: PathBuilder, horizontalX: Float, verticalY: Float, lineToY: Float, moveX: Float) {
            // After the move the pen goes vertically to lineToY at horizontalX, then horizontally
            // to moveX at that same y.
            builder.close()
            builder.moveTo(horizontalX, verticalY)
            builder.verticalLineTo(lineToY)
            builder.horizontalLineTo(moveX)
        }

        @JvmStatic
        fun appendHorizontalClosedMoveRelative(builder: PathBuilder, moveX1: Float, moveY: Float, moveX2: Float, horizontalX: Float) {
            // The horizontal line finishes the current contour before close(); the new contour
            // starts at (moveY, moveX2) and then moves right by horizontalX.
            builder.horizontalLineTo(moveX1)
            builder.close()
            builder.moveTo(moveY, moveX2)
            builder.horizontalLineToRelative(horizontalX)
        }

        @JvmStatic
        fun appendLineHorizontalVertical(builder: PathBuilder, horizontal: Float, vertical: Float, lineY: Float, horizontalX: Float) {
            // Example from (2,2): relative (3,1) gives (5,3), then horizontal to lineY=8 gives
            // (8,3), then vertical to horizontalX=0 gives (8,0).
            builder.lineToRelative(horizontal, vertical)
            builder.horizontalLineTo(lineY)
            builder.verticalLineTo(horizontalX)
        }

        @JvmStatic
        fun appendRelativeStepLeft(builder: PathBuilder, stepY: Float, horizontalX: Float, stepY2: Float, vertical: Float) {
            // Relative and absolute commands alternate: the first x and last y are offsets, the
            // middle y and x are absolute coordinates.
            builder.horizontalLineToRelative(stepY)
            builder.verticalLineTo(horizontalX)
            builder.horizontalLineTo(stepY2)
            builder.verticalLineToRelative(vertical)
        }

        @JvmStatic
        fun appendRelativeStep(builder: PathBuilder, dx: Float, y: Float, dx2: Float, dy: Float) {
            // Example from (1,1): dx=2 gives (3,1), y=5 gives (3,5), dx2=4 gives (7,5), dy=-2
            // gives (7,3).
            builder.horizontalLineToRelative(dx)
            builder.verticalLineTo(y)
            builder.horizontalLineToRelative(dx2)
            builder.verticalLineToRelative(dy)
        }

        @JvmStatic
        fun appendHorizontalLineAndClose(builder: PathBuilder, x: Float, lineX: Float, lineY: Float) {
            // Closing after the line draws a straight edge from (lineX, lineY) back to where the
            // current subpath started.
            builder.horizontalLineTo(x)
            builder.lineTo(lineX, lineY)
            builder.close()
        }

        @JvmStatic
        fun appendRelativeCornerAndClose(builder: PathBuilder, dy: Float, dx: Float, lineX: Float, lineY: Float) {
            // Both offsets are relative to the current point, so the corner's place depends on
            // where the path was before this call.
            builder.verticalLineToRelative(dy)
            builder.horizontalLineToRelative(dx)
            builder.lineTo(lineX, lineY)
            builder.close()
        }

        @Composable
        @JvmStatic
        fun addSpacerIfTracing(height: Dp, modifier: Modifier.Companion): Boolean {
            // The spacer is emitted first; the returned flag only tells the caller whether a
            // composition trace is recording.
            Spacer(modifier.height(height))
            return isTraceInProgress()
        }

        @JvmStatic
        fun appendHorizontalClosedMove(builder: PathBuilder, moveX1: Float, moveY: Float, moveX2: Float, horizontalY: Float) {
            // Same order as appendHorizontalClosedMoveRelative, except the last horizontal line
            // goes to an absolute x, not an offset.
            builder.horizontalLineTo(moveX1)
            builder.close()
            builder.moveTo(moveY, moveX2)
            builder.horizontalLineTo(horizontalY)
        }

        @JvmStatic
        fun appendStepRectangle(builder: PathBuilder, stepY: Float, stepY2: Float, lineY: Float, horizontalX: Float) {
            // The x values are absolute and the y values are offsets. Example from (0,0): stepY=4
            // gives (4,0), stepY2=3 gives (4,3), lineY=1 gives (1,3), horizontalX=2 gives (1,5).
            builder.horizontalLineTo(stepY)
            builder.verticalLineToRelative(stepY2)
            builder.horizontalLineTo(lineY)
            builder.verticalLineToRelative(horizontalX)
        }

        // Fails with the given parameter names when either value is null.
        @JvmStatic
        fun checkTransitionScopeTracing(
            scope: AnimatedContentScope?,
            scopeName: String,
            entry: NavBackStackEntry?,
            entryName: String,
        ): Boolean {
            // The scope is checked first, so when both values are null the error names scopeName.
            Intrinsics.checkNotNullParameter(scope, scopeName)
            Intrinsics.checkNotNullParameter(entry, entryName)
            return isTraceInProgress()
        }

        @Composable
        @JvmStatic
        fun addSpacerAfterNode(composer: Composer, height: Dp, modifier: Modifier.Companion) {
            // The node is ended before the spacer is emitted, so the spacer becomes a sibling
            // after that node rather than its child.
            composer.endNode()
            Spacer(modifier.height(height))
        }

        // Throws when a value is present where none is expected.
        @JvmStatic
        fun checkNullCast(receiver: Any?) {
            // A null receiver returns with no effect; any non-null value throws a
            // ClassCastException with no message.
            if (receiver != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun computeFieldSize3(value: Int, size: Int, otherSize: Int): Int {
            // The result is zzjg.zzx(value) plus the two sizes, added with plain Int arithmetic.
            return zzjg.zzx(value) + size + otherSize
        }

        @JvmStatic
        fun computeFieldSize4(value: Int, size: Int, otherSize: Int, extraSize: Int): Int {
            // The result is CodedOutputStream.i(value) plus the three sizes.
            return CodedOutputStream.i(value) + size + otherSize + extraSize
        }

        @JvmStatic
        fun computeLengthFieldSize3(value: Int, size: Int, otherSize: Int): Int {
            // The result is CodedOutputStream.h(value) plus the two sizes.
            return CodedOutputStream.h(value) + size + otherSize
        }

        @JvmStatic
        fun computeLengthFieldSize4(value: Int, size: Int, otherSize: Int, extraSize: Int): Int {
            // This uses the unshaded protobuf CodedOutputStream, not the shaded class imported
            // above, and adds e(value) to the three sizes.
            return com.google.protobuf.CodedOutputStream.e(value) + size + otherSize + extraSize
        }

        @JvmStatic
        fun concatStrings(prefix: String, builder: StringBuilder?): String {
            // The cast picks append(Object), so a null builder adds the text "null": prefix "id="
            // with null gives "id=null".
            return StringBuilder(prefix).append(builder as Any?).toString()
        }

        @JvmStatic
        fun createDiagonalPath(startX: Float, startY: Float, lineX: Float, lineY: Float, endY: Float): PathBuilder {
            // The new builder holds only the commands added here. Example: (0,0), line to (10,5),
            // then vertical to endY=20 ends at (10,20).
            val obj = PathBuilder()
            obj.moveTo(startX, startY)
            obj.lineTo(lineX, lineY)
            obj.verticalLineTo(endY)
            return obj
        }

        @JvmStatic
        fun createStepPath(secondStartX: Float, secondStartY: Float, stepDown: Float, stepRight: Float, stepUpY: Float): PathBuilder {
            val obj = PathBuilder()
            // Example: start (2,3), stepDown 4 gives (2,7), stepRight 5 gives (7,7), stepUpY 1
            // gives (7,1).
            obj.moveTo(secondStartX, secondStartY)
            obj.verticalLineToRelative(stepDown)
            obj.horizontalLineToRelative(stepRight)
            obj.verticalLineTo(stepUpY)
            return obj
        }

        @JvmStatic
        fun createVerticalLinePath(moveX: Float, moveY: Float, verticalY: Float, leftEdgeX: Float, topY: Float): PathBuilder {
            val obj = PathBuilder()
            obj.moveTo(moveX, moveY)
            // Both segments use offsets: the vertical line moves by verticalY, then the line moves
            // by (leftEdgeX, topY) from that point.
            obj.verticalLineToRelative(verticalY)
            obj.lineToRelative(leftEdgeX, topY)
            return obj
        }

        @JvmStatic
        fun endNodesAndCheckTrace(composer: Composer): Boolean {
            // Two nodes are ended in turn, so the caller needs two nested nodes open.
            composer.endNode()
            composer.endNode()
            return isTraceInProgress()
        }

        @JvmStatic
        fun finishPathNodes(builder: PathBuilder, horizontalDx: Float, startX: Float, startY: Float): List<PathNode> {
            // Returns builder.nodes after close(), so the list includes the closing command.
            builder.horizontalLineToRelative(horizontalDx)
            builder.lineTo(startX, startY)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun finishStepPathNodes(builder: PathBuilder, x: Float, y: Float, dx: Float, endY: Float): List<PathNode> {
            // x and both y targets are absolute; only dx is relative to the x reached by the first
            // line.
            builder.horizontalLineTo(x)
            builder.verticalLineTo(y)
            builder.horizontalLineToRelative(dx)
            builder.verticalLineTo(endY)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun hasModelChanged(composer: Composer, key: Int, model: CallViewModel): Boolean {
            // Ends the current replace group before opening one with key, so the change check is
            // made against the new group's slot.
            composer.endReplaceGroup()
            composer.startReplaceGroup(key)
            return composer.changedInstance(model)
        }

        @JvmStatic
        fun logError(prefix: String, message: String, tag: String, exception: Exception?) {
            // prefix and message are joined with nothing between them; the exception goes to Log.e
            // as the throwable.
            Log.e(tag, StringBuilder(prefix).append(message).toString(), exception)
        }

        @JvmStatic
        fun rememberReplaceGroupValue(composer: Composer, key: Int): Any? {
            // The remembered value is read inside the new group; when that slot holds nothing,
            // Compose returns its Composer.Empty marker.
            composer.endReplaceGroup()
            composer.startReplaceGroup(key)
            return composer.rememberedValue()
        }
    }
}
