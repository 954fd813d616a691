/*
 * Adapts many unrelated callbacks to one Function1 type. The constructor stores a target and a
 * kind number. Each invoke casts the argument and the target to the types that kind expects, then
 * acts on the target. The kinds cover deep-link argument filtering, element and entry formatting,
 * future completion, navigation through a navigator, NavController restoration, layout, drag and
 * offset callbacks, and handle or effect disposal. Kinds 0, 5, 10, 11, 12, 13, 14, 16, 17 and 18
 * return a computed value; the rest return Unit, and no state is kept beyond the two constructor
 * fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import kotlinx.coroutines.DisposableHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import java.util.concurrent.CompletableFuture
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.dictionary.LibraryViewModel
import app.ui.library.CallbackLambda
import app.ui.library.DragStartAction
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import java.util.concurrent.CancellationException

/**
 * Single Function1 whose behaviour is chosen by kind. The type expected of target and value depends
 * on kind, so a mismatched pair fails with a ClassCastException only when invoked. Kinds with no
 * branch resume target as a Continuation.
 */
class NavCallbackLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Binds the navigator to kind 11, the branch that navigates a back-stack entry's own
     * destination.
     */
    constructor(navigator: Navigator<*>, navOptions: NavOptions?) : this(navigator, 11)

    /**
     * Binds a no-argument function to kind 17, whose invoke calls it and returns its result
     * unchanged.
     */
    constructor(action: Function0<*>) : this(action, 17)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Predicate over argument keys: true when the key is not one of the deep link's
            // argument names, e.g. with names [id], key page gives true and key id gives false.
            10 -> {
                val key = value as String
                val deepLink = target as NavDeepLink
                // The link's argument names: path, then query, then fragment arguments.
                return !deepLink.argumentsNames.contains(key)
            }
            // Element formatter for a collection's string form: an element that is the owner
            // itself prints as (this), so a collection that contains itself does not recurse.
            16 -> {
                val owner = target
                return if (value === owner) "(this)" else value.toString()
            }
            // Completion handler that mirrors an outcome onto the future. With no error the future
            // must already be done, or require throws IllegalArgumentException; a cancellation
            // cancels the future; any other error completes it exceptionally with its cause when
            // it has one, else with the error itself.
            15 -> {
                val error = value as Throwable?
                val future = target as CompletableFuture<*>
                if (error == null) {
                    require(future.isDone)
                } else if (error is CancellationException) {
                    future.cancel(true)
                } else {
                    future.completeExceptionally(error.cause ?: error)
                }
                return Unit
            }
            // Formats one map entry as key=value, e.g. key a with value 1 gives a=1; the target
            // cast only checks its type.
            14 -> {
                val entry = value as Map.Entry<*, *>
                target as AbstractMap<*, *>
                return entry.key.toString() + "=" + entry.value.toString()
            }
            // Like kind 16, but the self-reference marker reads (this Collection).
            13 -> {
                val collection = target as AbstractCollection<*>
                return if (value === collection) "(this Collection)" else value.toString()
            }
            12 -> {
                val bundle = value as Bundle?
                // The controller NavHost needs, with its navigators; a null bundle restores nothing.
                val navController = app.ui.library.LibraryLazyFactory(target as Context, 6)() as androidx.navigation.NavHostController
                if (bundle != null) {
                    // The class loader is set before restoring so that Parcelable values saved in
                    // the bundle can be unmarshalled with the app's classes.
                    bundle.setClassLoader(navController.context.classLoader)
                    navController.restoreState(bundle)
                }
                return navController
            }
            // Re-navigates a back-stack entry through the navigator. The result is null when the
            // entry has no destination or the navigator returns null. A different returned
            // destination gets a new entry whose arguments are the old ones with its defaults
            // added. The same destination keeps the original entry.
            11 -> {
                val backStackEntry = value as NavBackStackEntry
                val destination: NavDestination? = backStackEntry.destination
                var result: NavBackStackEntry? = null
                if (destination != null) {
                    @Suppress("UNCHECKED_CAST")
                    val navigator = target as Navigator<NavDestination>
                    val navigatedTo = navigator.navigate(destination, backStackEntry.arguments, null, null)
                    result = if (navigatedTo == null) {
                        null
                    } else if (navigatedTo != destination) {
                        val arguments = navigatedTo.addInDefaultArgs(backStackEntry.arguments)
                        navigator.state.createBackStackEntry(navigatedTo, arguments)
                    } else {
                        backStackEntry
                    }
                }
                return result
            }
            // Converts through Float, so fractions truncate toward zero: 2.7 gives 2 and -2.7
            // gives -2.
            9 -> {
                val number = value as Number
                (target as MutableIntState).intValue = number.toFloat().toInt()
                return Unit
            }
            // Unpacks the offset into its x and y floats for a two-argument callback.
            8 -> {
                val offset = value as Offset
                (target as Function2<Float, Float, Any?>).invoke(offset.x, offset.y)
                return Unit
            }
            7 -> {
                val query = value as String
                (target as LibraryViewModel).searchFlow.value = query
                return Unit
            }
            // Passes the node's bounds in window coordinates to the callback.
            6 -> {
                val coordinates = value as LayoutCoordinates
                (target as CallbackLambda).invoke(coordinates.boundsInWindow())
                return Unit
            }
            // Truncates the number to Int and returns whatever the callback returns.
            18 -> {
                val number = value as Number
                @Suppress("UNCHECKED_CAST")
                return (target as (Int) -> Any?).invoke(number.toInt())
            }
            // Offset provider: x stays 0 and y is the state's value rounded, e.g. 12.5 gives 13;
            // the density is used only for its cast.
            5 -> {
                value as Density
                val state = target as State<*>
                return IntOffset(0, (state.value as Number).toFloat().roundToInt())
            }
            4 -> {
                val docId = value as String
                (target as ScreenActions).invoke(docId)
                return Unit
            }
            3 -> {
                val offset = value as Offset
                (target as DragStartAction).invoke(offset)
                return Unit
            }
            // Same handling as kind 6.
            2 -> {
                val coordinates = value as LayoutCoordinates
                (target as CallbackLambda).invoke(coordinates.boundsInWindow())
                return Unit
            }
            // Completion handler: disposes the handle whether or not a throwable is passed.
            1 -> {
                value as Throwable?
                (target as DisposableHandle).dispose()
                return Unit
            }
            // Effect body: returns a DisposeAction built on the same target with kind 0.
            0 -> {
                value as DisposableEffectScope
                return DisposeAction(target, 0)
            }
            17 -> {
                return (target as Function0<*>).invoke()
            }
        }
        // Fallback for any other kind: the value is cast only to check that it is a Throwable or
        // null, and the continuation resumes with Unit regardless.
        value as Throwable?
        (target as Continuation<Unit>).resumeWith(Result.success(Unit))
        return Unit
    }
}
