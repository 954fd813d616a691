/*
 * Defines one shared do-nothing Compose body and the holder classes that point at it.
 * EmptyComposableBody takes the Composer and change flags that a composable lambda receives and
 * returns Unit without emitting anything. Each PdfPreviewLambdaN holds that same instance as a
 * plain Object, so every key resolves to a single object and nothing more is allocated.
 */
package ui.reader;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Bodies of the compose singletons PdfPreviewSingletons (PdfPreviewComposables.java) binds to
 * its keys. Nothing reads those fields; each draws nothing.
 */
final class EmptyComposableBody implements Function2<Composer, Integer, Unit> {
    /**
     * The instance is created when the class first loads, and every holder shares it, so any two
     * holder fields are the same object.
     */
    static final EmptyComposableBody INSTANCE = new EmptyComposableBody();

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The Composer is never touched and the change flags are ignored, so nothing enters the
        // composition.
        return Unit.INSTANCE;
    }
}

final class PdfPreviewLambda1 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda2 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda3 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda4 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda5 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda15 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda26 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda27 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}

final class PdfPreviewLambda28 {
    static final Object INSTANCE = EmptyComposableBody.INSTANCE;
}
