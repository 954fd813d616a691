/*
 * Defines a public table of fifty-one Compose composable-lambda singletons together with static
 * getters that return them. Each field wraps a body taken from a dedicated PdfScreenLambdaN
 * singleton or from a shared field on PdfScreenLambdas, ReaderLambdas or ReaderExtraLambdas,
 * passing it through ComposableLambdaKt.composableLambdaInstance with a fixed integer key and
 * false as the tracked argument. All fields are built during class initialization, top to bottom,
 * so the first read of any field or getter creates every instance. Afterwards each slot yields the
 * same object, giving composition a stable lambda identity across recompositions.
 */
package ui.reader;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons, each bound to its compose key.
public abstract class PdfScreenComposables {
    /**
     * Only slots 1, 37 and 47 use dedicated singletons; every other slot reads a shared field
     * whose suffix equals the slot number.
     */
    public static final ComposableLambda lambda_1 = ComposableLambdaKt.composableLambdaInstance(466266669, false, PdfScreenLambda1.INSTANCE);
    /**
     * lambda_2 has no getter, so callers reach it only through this public field; lambda_47 is
     * reached the same way.
     */
    public static final ComposableLambda lambda_2 = ComposableLambdaKt.composableLambdaInstance(-1814406702, false, PdfScreenLambdas.SCREEN_2);
    /**
     * lambda_3 and lambda_10 through lambda_36 draw on PdfScreenLambdas, which supplies most of
     * this table.
     */
    public static final ComposableLambda lambda_3 = ComposableLambdaKt.composableLambdaInstance(2100129816, false, PdfScreenLambdas.SCREEN_3);
    /**
     * Slots 4 to 9 and 38 to 45 take their bodies from ReaderLambdas, the same holder that backs
     * several slots in PdfPreviewSingletons.
     */
    public static final ComposableLambda lambda_4 = ComposableLambdaKt.composableLambdaInstance(-977992433, false, ReaderLambdas.SCREEN_4);
    public static final ComposableLambda lambda_5 = ComposableLambdaKt.composableLambdaInstance(1283387700, false, ReaderLambdas.SCREEN_5);
    public static final ComposableLambda lambda_6 = ComposableLambdaKt.composableLambdaInstance(1282608747, false, ReaderLambdas.SCREEN_6);
    public static final ComposableLambda lambda_7 = ComposableLambdaKt.composableLambdaInstance(192767055, false, ReaderLambdas.SCREEN_7);
    public static final ComposableLambda lambda_8 = ComposableLambdaKt.composableLambdaInstance(1349752710, false, ReaderLambdas.SCREEN_8);
    public static final ComposableLambda lambda_9 = ComposableLambdaKt.composableLambdaInstance(-817898992, false, ReaderLambdas.SCREEN_9);
    /**
     * Each key is written beside its body; when moving a slot, take key and body together so the
     * body keeps the key it is created with.
     */
    public static final ComposableLambda lambda_10 = ComposableLambdaKt.composableLambdaInstance(339086663, false, PdfScreenLambdas.SCREEN_10);
    public static final ComposableLambda lambda_11 = ComposableLambdaKt.composableLambdaInstance(370646280, false, PdfScreenLambdas.SCREEN_11);
    public static final ComposableLambda lambda_12 = ComposableLambdaKt.composableLambdaInstance(1387408769, false, PdfScreenLambdas.SCREEN_12);
    public static final ComposableLambda lambda_13 = ComposableLambdaKt.composableLambdaInstance(-1750572872, false, PdfScreenLambdas.SCREEN_13);
    public static final ComposableLambda lambda_14 = ComposableLambdaKt.composableLambdaInstance(-1817716835, false, PdfScreenLambdas.SCREEN_14);
    public static final ComposableLambda lambda_15 = ComposableLambdaKt.composableLambdaInstance(1728676628, false, PdfScreenLambdas.SCREEN_15);
    /**
     * No body is built on these lines; each field only wraps an object already held as a static
     * field of its holder class, so that holder initializes first.
     */
    public static final ComposableLambda lambda_16 = ComposableLambdaKt.composableLambdaInstance(1141214357, false, PdfScreenLambdas.SCREEN_16);
    public static final ComposableLambda lambda_17 = ComposableLambdaKt.composableLambdaInstance(-1932136456, false, PdfScreenLambdas.SCREEN_17);
    public static final ComposableLambda lambda_18 = ComposableLambdaKt.composableLambdaInstance(1829515631, false, PdfScreenLambdas.SCREEN_18);
    public static final ComposableLambda lambda_19 = ComposableLambdaKt.composableLambdaInstance(1775368569, false, PdfScreenLambdas.SCREEN_19);
    public static final ComposableLambda lambda_20 = ComposableLambdaKt.composableLambdaInstance(1242053360, false, PdfScreenLambdas.SCREEN_20);
    public static final ComposableLambda lambda_21 = ComposableLambdaKt.composableLambdaInstance(1506074225, false, PdfScreenLambdas.SCREEN_21);
    public static final ComposableLambda lambda_22 = ComposableLambdaKt.composableLambdaInstance(-1099284768, false, PdfScreenLambdas.SCREEN_22);
    public static final ComposableLambda lambda_23 = ComposableLambdaKt.composableLambdaInstance(57700887, false, PdfScreenLambdas.SCREEN_23);
    public static final ComposableLambda lambda_24 = ComposableLambdaKt.composableLambdaInstance(-9443076, false, PdfScreenLambdas.SCREEN_24);
    public static final ComposableLambda lambda_25 = ComposableLambdaKt.composableLambdaInstance(-123862697, false, PdfScreenLambdas.SCREEN_25);
    public static final ComposableLambda lambda_26 = ComposableLambdaKt.composableLambdaInstance(-657177906, false, PdfScreenLambdas.SCREEN_26);
    public static final ComposableLambda lambda_27 = ComposableLambdaKt.composableLambdaInstance(-711324968, false, PdfScreenLambdas.SCREEN_27);
    public static final ComposableLambda lambda_28 = ComposableLambdaKt.composableLambdaInstance(-1244640177, false, PdfScreenLambdas.SCREEN_28);
    /**
     * Reading a holder field such as PdfScreenLambdas.SCREEN_29 initializes that holder the first
     * time, so an exception in its static initializer also fails initialization of this class.
     */
    public static final ComposableLambda lambda_29 = ComposableLambdaKt.composableLambdaInstance(1798830683, false, PdfScreenLambdas.SCREEN_29);
    public static final ComposableLambda lambda_30 = ComposableLambdaKt.composableLambdaInstance(1050256850, false, PdfScreenLambdas.SCREEN_30);
    public static final ComposableLambda lambda_31 = ComposableLambdaKt.composableLambdaInstance(708988991, false, PdfScreenLambdas.SCREEN_31);
    public static final ComposableLambda lambda_32 = ComposableLambdaKt.composableLambdaInstance(1865974646, false, PdfScreenLambdas.SCREEN_32);
    public static final ComposableLambda lambda_33 = ComposableLambdaKt.composableLambdaInstance(1684411062, false, PdfScreenLambdas.SCREEN_33);
    public static final ComposableLambda lambda_34 = ComposableLambdaKt.composableLambdaInstance(1151095853, false, PdfScreenLambdas.SCREEN_34);
    public static final ComposableLambda lambda_35 = ComposableLambdaKt.composableLambdaInstance(1893699489, false, PdfScreenLambdas.SCREEN_35);
    public static final ComposableLambda lambda_36 = ComposableLambdaKt.composableLambdaInstance(-1050282408, false, PdfScreenLambdas.SCREEN_36);
    /**
     * lambda_37 ends the PdfScreenLambdas run with its own singleton.
     */
    public static final ComposableLambda lambda_37 = ComposableLambdaKt.composableLambdaInstance(-1852397635, false, PdfScreenLambda37.INSTANCE);
    /**
     * lambda_38 through lambda_45 go back to ReaderLambdas.
     */
    public static final ComposableLambda lambda_38 = ComposableLambdaKt.composableLambdaInstance(797877940, false, ReaderLambdas.SCREEN_38);
    public static final ComposableLambda lambda_39 = ComposableLambdaKt.composableLambdaInstance(1614620056, false, ReaderLambdas.SCREEN_39);
    public static final ComposableLambda lambda_40 = ComposableLambdaKt.composableLambdaInstance(-1463502193, false, ReaderLambdas.SCREEN_40);
    public static final ComposableLambda lambda_41 = ComposableLambdaKt.composableLambdaInstance(-1242294375, false, ReaderLambdas.SCREEN_41);
    public static final ComposableLambda lambda_42 = ComposableLambdaKt.composableLambdaInstance(-25449328, false, ReaderLambdas.SCREEN_42);
    public static final ComposableLambda lambda_43 = ComposableLambdaKt.composableLambdaInstance(-582857312, false, ReaderLambdas.SCREEN_43);
    public static final ComposableLambda lambda_44 = ComposableLambdaKt.composableLambdaInstance(-2038407913, false, ReaderLambdas.SCREEN_44);
    public static final ComposableLambda lambda_45 = ComposableLambdaKt.composableLambdaInstance(1752013911, false, ReaderLambdas.SCREEN_45);
    /**
     * lambda_46 and lambda_48 through lambda_51 use ReaderExtraLambdas, with the dedicated
     * lambda_47 between them.
     */
    public static final ComposableLambda lambda_46 = ComposableLambdaKt.composableLambdaInstance(973198637, false, ReaderExtraLambdas.SCREEN_46);
    public static final ComposableLambda lambda_47 = ComposableLambdaKt.composableLambdaInstance(-412922043, false, PdfScreenLambda47.INSTANCE);
    public static final ComposableLambda lambda_48 = ComposableLambdaKt.composableLambdaInstance(265603017, false, ReaderExtraLambdas.SCREEN_48);
    public static final ComposableLambda lambda_49 = ComposableLambdaKt.composableLambdaInstance(-546280147, false, ReaderExtraLambdas.SCREEN_49);
    public static final ComposableLambda lambda_50 = ComposableLambdaKt.composableLambdaInstance(490577252, false, ReaderExtraLambdas.SCREEN_50);
    /**
     * lambda_51 is the last field assigned during class initialization.
     */
    public static final ComposableLambda lambda_51 = ComposableLambdaKt.composableLambdaInstance(758122149, false, ReaderExtraLambdas.SCREEN_51);

    /**
     * Each getter returns its final static field unchanged, so repeated calls give the identical
     * instance, and a result passed as a composable argument compares equal to the previous one.
     */
    public static ComposableLambda getLambda_1() {
        return lambda_1;
    }

    /**
     * getLambda_3 returns a PdfScreenLambdas-backed slot, like getLambda_10 through getLambda_36.
     */
    public static ComposableLambda getLambda_3() {
        return lambda_3;
    }

    /**
     * getLambda_4 through getLambda_9 return ReaderLambdas-backed slots.
     */
    public static ComposableLambda getLambda_4() {
        return lambda_4;
    }

    public static ComposableLambda getLambda_5() {
        return lambda_5;
    }

    public static ComposableLambda getLambda_6() {
        return lambda_6;
    }

    public static ComposableLambda getLambda_7() {
        return lambda_7;
    }

    public static ComposableLambda getLambda_8() {
        return lambda_8;
    }

    public static ComposableLambda getLambda_9() {
        return lambda_9;
    }

    /**
     * getLambda_10 begins the long run of getters whose slots wrap PdfScreenLambdas bodies, ending
     * at getLambda_36.
     */
    public static ComposableLambda getLambda_10() {
        return lambda_10;
    }

    public static ComposableLambda getLambda_11() {
        return lambda_11;
    }

    public static ComposableLambda getLambda_12() {
        return lambda_12;
    }

    public static ComposableLambda getLambda_13() {
        return lambda_13;
    }

    public static ComposableLambda getLambda_14() {
        return lambda_14;
    }

    /**
     * The number in each getter's name matches the field it returns, here lambda_15.
     */
    public static ComposableLambda getLambda_15() {
        return lambda_15;
    }

    public static ComposableLambda getLambda_16() {
        return lambda_16;
    }

    public static ComposableLambda getLambda_17() {
        return lambda_17;
    }

    public static ComposableLambda getLambda_18() {
        return lambda_18;
    }

    public static ComposableLambda getLambda_19() {
        return lambda_19;
    }

    /**
     * Getters hold no logic, so renaming or removing a field means updating its getter by hand;
     * nothing else ties them together.
     */
    public static ComposableLambda getLambda_20() {
        return lambda_20;
    }

    public static ComposableLambda getLambda_21() {
        return lambda_21;
    }

    public static ComposableLambda getLambda_22() {
        return lambda_22;
    }

    public static ComposableLambda getLambda_23() {
        return lambda_23;
    }

    public static ComposableLambda getLambda_24() {
        return lambda_24;
    }

    public static ComposableLambda getLambda_25() {
        return lambda_25;
    }

    public static ComposableLambda getLambda_26() {
        return lambda_26;
    }

    public static ComposableLambda getLambda_27() {
        return lambda_27;
    }

    public static ComposableLambda getLambda_28() {
        return lambda_28;
    }

    public static ComposableLambda getLambda_29() {
        return lambda_29;
    }

    public static ComposableLambda getLambda_30() {
        return lambda_30;
    }

    public static ComposableLambda getLambda_31() {
        return lambda_31;
    }

    /**
     * getLambda_32 through getLambda_36 still return PdfScreenLambdas-backed slots.
     */
    public static ComposableLambda getLambda_32() {
        return lambda_32;
    }

    public static ComposableLambda getLambda_33() {
        return lambda_33;
    }

    public static ComposableLambda getLambda_34() {
        return lambda_34;
    }

    public static ComposableLambda getLambda_35() {
        return lambda_35;
    }

    public static ComposableLambda getLambda_36() {
        return lambda_36;
    }

    /**
     * getLambda_37 returns the slot backed by the dedicated PdfScreenLambda37 singleton.
     */
    public static ComposableLambda getLambda_37() {
        return lambda_37;
    }

    /**
     * getLambda_38 through getLambda_45 return ReaderLambdas-backed slots.
     */
    public static ComposableLambda getLambda_38() {
        return lambda_38;
    }

    public static ComposableLambda getLambda_39() {
        return lambda_39;
    }

    public static ComposableLambda getLambda_40() {
        return lambda_40;
    }

    public static ComposableLambda getLambda_41() {
        return lambda_41;
    }

    public static ComposableLambda getLambda_42() {
        return lambda_42;
    }

    public static ComposableLambda getLambda_43() {
        return lambda_43;
    }

    public static ComposableLambda getLambda_44() {
        return lambda_44;
    }

    public static ComposableLambda getLambda_45() {
        return lambda_45;
    }

    /**
     * getLambda_46 is followed directly by getLambda_48, since slot 47 is read through its field.
     */
    public static ComposableLambda getLambda_46() {
        return lambda_46;
    }

    /**
     * getLambda_48 through getLambda_51 return the last ReaderExtraLambdas-backed slots.
     */
    public static ComposableLambda getLambda_48() {
        return lambda_48;
    }

    public static ComposableLambda getLambda_49() {
        return lambda_49;
    }

    public static ComposableLambda getLambda_50() {
        return lambda_50;
    }

    /**
     * Calling any getter before the class is initialized runs the whole static initializer,
     * building all fifty-one instances, not only the one returned.
     */
    public static ComposableLambda getLambda_51() {
        return lambda_51;
    }
}
