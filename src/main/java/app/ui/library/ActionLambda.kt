/*
 * Wraps a no-argument action as a Kotlin Lambda; invoking it runs that action exactly once,
 * whichever of the four kind branches is taken.
 */
package app.ui.library

import kotlin.jvm.internal.Lambda

class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val action: Function0<Unit>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (this.kind) {
            0 -> {
                this.action.invoke()
            }
            1 -> {
                this.action.invoke()
            }
            2 -> {
                this.action.invoke()
            }
            else -> {
                this.action.invoke()
            }
        }
    }
}
