/*
 * Holds three composable lambdas as static fields that are created once when the class loads, so
 * every caller reuses the same instances. The first two are lazy-list item bodies that render
 * noMachinesAvailableText. The third draws a gray refresh icon. The getters at the end expose the
 * fields to callers in the same module.
 */
package com.allanix.dexterpay.JetpackCompose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$AvailableMachinesListKt {
    public static final ComposableSingletons$AvailableMachinesListKt INSTANCE = new ComposableSingletons$AvailableMachinesListKt();

    /**
     * composableLambdaInstance wraps the body under the given integer key, which also appears in
     * the trace event so the lambda can be identified.
     */
    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_1 = (Function3) ComposableLambdaKt.composableLambdaInstance(2021595871, false, new Function3<LazyItemScope, Composer, Integer, Unit>() {
        public final void invoke(LazyItemScope itemScope, Composer composer, int changed) {
            // Recompose unless the inputs are unchanged and the composer allows skipping
            if ((changed & 0x51) != 16 || !composer.getSkipping()) {
                // Tracing only runs while a trace is in progress, and start and end are always
                // paired around the body.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2021595871, changed, -1, "com.allanix.dexterpay.JetpackCompose.ComposableSingletons$AvailableMachinesListKt.lambda-1.<anonymous> (AvailableMachinesList.kt:122)");
                }
                // Passes 0 as the callee's change flags, so noMachinesAvailableText works out
                // recomposition for itself.
                AvailableMachinesListKt.noMachinesAvailableText(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                // When skipping, the output from the last composition is kept unchanged.
                composer.skipToGroupEnd();
            }
        }

        // This boxed overload fulfils the Function3 interface; it unboxes changed and forwards it,
        // so a null Integer would throw here.
        @Override
        public Unit invoke(LazyItemScope itemScope, Composer composer, Integer changed) {
            invoke(itemScope, composer, changed.intValue());
            return Unit.INSTANCE;
        }
    });
    /**
     * Renders the same content as lambda_1 but under its own key and trace label, so the two call
     * sites keep separate identities.
     */
    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_2 = (Function3) ComposableLambdaKt.composableLambdaInstance(2074387656, false, new Function3<LazyItemScope, Composer, Integer, Unit>() {
        public final void invoke(LazyItemScope itemScope, Composer composer, int changed) {
            // Recompose unless the inputs are unchanged and the composer allows skipping
            if ((changed & 0x51) != 16 || !composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2074387656, changed, -1, "com.allanix.dexterpay.JetpackCompose.ComposableSingletons$AvailableMachinesListKt.lambda-2.<anonymous> (AvailableMachinesList.kt:132)");
                }
                AvailableMachinesListKt.noMachinesAvailableText(composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Unit invoke(LazyItemScope itemScope, Composer composer, Integer changed) {
            invoke(itemScope, composer, changed.intValue());
            return Unit.INSTANCE;
        }
    });
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2) ComposableLambdaKt.composableLambdaInstance(1128506004, false, new Function2<Composer, Integer, Unit>() {
        public final void invoke(Composer composer, int changed) {
            // Recompose unless the inputs are unchanged and the composer allows skipping
            if ((changed & 0xb) != 2 || !composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1128506004, changed, -1, "com.allanix.dexterpay.JetpackCompose.ComposableSingletons$AvailableMachinesListKt.lambda-3.<anonymous> (AvailableMachinesList.kt:168)");
                }
                // Draws the default Refresh vector tinted gray, with "Refresh" as its
                // accessibility description and no modifier.
                IconKt.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), "Refresh", null, Color.Companion.getGray_0d7_KjU(), composer, 3120, 4);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Unit invoke(Composer composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }
    });

    /**
     * The getters return the shared static fields and never build new lambdas.
     */
    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_1$app_prodRelease() {
        return lambda_1;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_2$app_prodRelease() {
        return lambda_2;
    }

    public final Function2<Composer, Integer, Unit> getLambda_3$app_prodRelease() {
        return lambda_3;
    }
}
