/*
 * Carries nine named values for a navigation destination and converts them between a Bundle, a
 * SavedStateHandle and typed getters. Both static readers check the keys in a fixed order. They
 * throw IllegalArgumentException on the first key that is missing or on a string value that is
 * null, and otherwise fill a private map. The getters, toBundle, toSavedStateHandle, equals,
 * hashCode and toString all read that same map. The nested Builder keeps its own map, changes
 * single values through chained setters, and build copies that map into a new instance. An
 * instance has no setters, so changing a value means building a new object.
 */
package com.allanix.dexterpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Implements NavArgs so the navigation library can treat this object as the argument set of a
 * destination. Every public way of creating an instance either stores all nine keys or throws,
 * which the getters rely on.
 */
public class LoadDetailFragmentArgs implements NavArgs {

    /**
     * Raw map from argument name to boxed value: String for five keys, Integer for chargeAmount
     * and Boolean for the three flags. The casts in every getter depend on the readers and the
     * Builder storing exactly those types under those names.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Empty instance, used only inside the two static readers, which fill the map key by key
     * before returning it.
     */
    private LoadDetailFragmentArgs() {
    }

    /**
     * Used only by Builder.build; putAll copies the entries, so later changes to the builder's map
     * do not reach the built instance. The copy is shallow, but every value here is an immutable
     * String or boxed primitive.
     */
    private LoadDetailFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Reads the nine keys in declaration order and stops at the first problem. For example, a
     * bundle with dexterPayId but no machineType throws the machineType message before
     * selectedDryer is ever checked. No argument has a default value, so every key must be
     * present.
     */
    public static LoadDetailFragmentArgs fromBundle(Bundle bundle) {
        LoadDetailFragmentArgs loadDetailFragmentArgs = new LoadDetailFragmentArgs();
        // Sets the class loader before the first read so that any unparceling of the bundle's
        // contents uses this application's loader instead of the system default.
        bundle.setClassLoader(LoadDetailFragmentArgs.class.getClassLoader());
        // containsKey tests only presence. A key stored with an explicit null value passes this
        // check and is then rejected by the null test below.
        if (bundle.containsKey("dexterPayId")) {
            String dexterPayId;
            dexterPayId = bundle.getString("dexterPayId");
            // getString returns null both for a stored null and for a value of another type, so
            // either case ends in this exception.
            if (dexterPayId == null) {
                throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("dexterPayId", dexterPayId);
        } else {
            throw new IllegalArgumentException("Required argument \"dexterPayId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("machineType")) {
            String machineType;
            machineType = bundle.getString("machineType");
            if (machineType == null) {
                throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("machineType", machineType);
        } else {
            throw new IllegalArgumentException("Required argument \"machineType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selectedDryer")) {
            String selectedDryer;
            selectedDryer = bundle.getString("selectedDryer");
            if (selectedDryer == null) {
                throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("selectedDryer", selectedDryer);
        } else {
            throw new IllegalArgumentException("Required argument \"selectedDryer\" is missing and does not have an android:defaultValue");
        }
        // chargeAmount has no null check because getInt returns a primitive. If the key holds a
        // value that is not an int, Bundle returns its default of 0 instead of failing, and 0 is
        // stored.
        if (bundle.containsKey("chargeAmount")) {
            int chargeAmount;
            chargeAmount = bundle.getInt("chargeAmount");
            loadDetailFragmentArgs.arguments.put("chargeAmount", chargeAmount);
        } else {
            throw new IllegalArgumentException("Required argument \"chargeAmount\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("chargeDateTime")) {
            String chargeDateTime;
            chargeDateTime = bundle.getString("chargeDateTime");
            if (chargeDateTime == null) {
                throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("chargeDateTime", chargeDateTime);
        } else {
            throw new IllegalArgumentException("Required argument \"chargeDateTime\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("machineStateId")) {
            String machineStateId;
            machineStateId = bundle.getString("machineStateId");
            if (machineStateId == null) {
                throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("machineStateId", machineStateId);
        } else {
            throw new IllegalArgumentException("Required argument \"machineStateId\" is missing and does not have an android:defaultValue");
        }
        // The three boolean flags behave like chargeAmount: getBoolean yields false for a value of
        // the wrong type, so only a missing key throws.
        if (bundle.containsKey("started")) {
            boolean started;
            started = bundle.getBoolean("started");
            loadDetailFragmentArgs.arguments.put("started", started);
        } else {
            throw new IllegalArgumentException("Required argument \"started\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("showUp")) {
            boolean showUp;
            showUp = bundle.getBoolean("showUp");
            loadDetailFragmentArgs.arguments.put("showUp", showUp);
        } else {
            throw new IllegalArgumentException("Required argument \"showUp\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("cSeries")) {
            boolean cSeries;
            cSeries = bundle.getBoolean("cSeries");
            loadDetailFragmentArgs.arguments.put("cSeries", cSeries);
        } else {
            throw new IllegalArgumentException("Required argument \"cSeries\" is missing and does not have an android:defaultValue");
        }
        // When this point is reached, all nine keys are in the map, which the getters need for
        // their unboxing casts.
        return loadDetailFragmentArgs;
    }

    /**
     * Same checks and order as fromBundle, but values come from SavedStateHandle.get, which
     * returns the stored object without type coercion.
     */
    @NonNull
    public static LoadDetailFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        LoadDetailFragmentArgs loadDetailFragmentArgs = new LoadDetailFragmentArgs();

        // As with the Bundle path, contains is only a presence test, and a stored null is caught
        // by the null check that follows.
        if (savedStateHandle.contains("dexterPayId")) {
            String dexterPayId;
            dexterPayId = savedStateHandle.get("dexterPayId");
            if (dexterPayId == null) {
                throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("dexterPayId", dexterPayId);
        } else {
            throw new IllegalArgumentException("Required argument \"dexterPayId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("machineType")) {
            String machineType;
            machineType = savedStateHandle.get("machineType");
            if (machineType == null) {
                throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("machineType", machineType);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"machineType\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("selectedDryer")) {
            String selectedDryer;
            selectedDryer = savedStateHandle.get("selectedDryer");
            if (selectedDryer == null) {
                throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("selectedDryer", selectedDryer);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"selectedDryer\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("chargeAmount")) {
            int chargeAmount;
            // Assigning the result of get to a primitive int unboxes it. A stored null therefore
            // throws NullPointerException rather than the IllegalArgumentException used for
            // strings, and a stored value of another type fails with ClassCastException.
            chargeAmount = savedStateHandle.get("chargeAmount");
            loadDetailFragmentArgs.arguments.put("chargeAmount", chargeAmount);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"chargeAmount\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("chargeDateTime")) {
            String chargeDateTime;
            chargeDateTime = savedStateHandle.get("chargeDateTime");
            if (chargeDateTime == null) {
                throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("chargeDateTime", chargeDateTime);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"chargeDateTime\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("machineStateId")) {
            String machineStateId;
            machineStateId = savedStateHandle.get("machineStateId");
            if (machineStateId == null) {
                throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
            }
            loadDetailFragmentArgs.arguments.put("machineStateId", machineStateId);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"machineStateId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("started")) {
            boolean started;
            // Unboxing to boolean has the same consequences: a null throws NullPointerException
            // and a non-Boolean throws ClassCastException, unlike the lenient getBoolean in
            // fromBundle.
            started = savedStateHandle.get("started");
            loadDetailFragmentArgs.arguments.put("started", started);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"started\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("showUp")) {
            boolean showUp;
            showUp = savedStateHandle.get("showUp");
            loadDetailFragmentArgs.arguments.put("showUp", showUp);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"showUp\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("cSeries")) {
            boolean cSeries;
            cSeries = savedStateHandle.get("cSeries");
            loadDetailFragmentArgs.arguments.put("cSeries", cSeries);
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"cSeries\" is missing and does not have an android:defaultValue");
        }
        return loadDetailFragmentArgs;
    }

    /**
     * Returns the String stored by a reader or by the Builder. The annotation holds because every
     * creation path rejects null strings.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getDexterPayId() {
        return (String) arguments.get("dexterPayId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMachineType() {
        return (String) arguments.get("machineType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedDryer() {
        return (String) arguments.get("selectedDryer");
    }

    @SuppressWarnings("unchecked")
    public int getChargeAmount() {
        // Casting the Object to int unboxes an Integer. If the key were absent this would throw
        // NullPointerException, but all creation paths store it.
        return (int) arguments.get("chargeAmount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChargeDateTime() {
        return (String) arguments.get("chargeDateTime");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMachineStateId() {
        return (String) arguments.get("machineStateId");
    }

    /**
     * Unboxes the stored Boolean; like getChargeAmount, this depends on the key always being
     * present.
     */
    @SuppressWarnings("unchecked")
    public boolean getStarted() {
        return (boolean) arguments.get("started");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowUp() {
        return (boolean) arguments.get("showUp");
    }

    @SuppressWarnings("unchecked")
    public boolean getCSeries() {
        return (boolean) arguments.get("cSeries");
    }

    /**
     * Writes each present key back with the typed put method that matches the reader in
     * fromBundle, so passing the result to fromBundle yields an equal instance. The containsKey
     * guards skip absent keys instead of putting nulls; with the shown creation paths all nine are
     * present.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A String is cast and written with putString; the int and boolean entries below are
        // unboxed for putInt and putBoolean.
        if (arguments.containsKey("dexterPayId")) {
            String dexterPayId = (String) arguments.get("dexterPayId");
            __result.putString("dexterPayId", dexterPayId);
        }
        if (arguments.containsKey("machineType")) {
            String machineType = (String) arguments.get("machineType");
            __result.putString("machineType", machineType);
        }
        if (arguments.containsKey("selectedDryer")) {
            String selectedDryer = (String) arguments.get("selectedDryer");
            __result.putString("selectedDryer", selectedDryer);
        }
        if (arguments.containsKey("chargeAmount")) {
            int chargeAmount = (int) arguments.get("chargeAmount");
            __result.putInt("chargeAmount", chargeAmount);
        }
        if (arguments.containsKey("chargeDateTime")) {
            String chargeDateTime = (String) arguments.get("chargeDateTime");
            __result.putString("chargeDateTime", chargeDateTime);
        }
        if (arguments.containsKey("machineStateId")) {
            String machineStateId = (String) arguments.get("machineStateId");
            __result.putString("machineStateId", machineStateId);
        }
        if (arguments.containsKey("started")) {
            boolean started = (boolean) arguments.get("started");
            __result.putBoolean("started", started);
        }
        if (arguments.containsKey("showUp")) {
            boolean showUp = (boolean) arguments.get("showUp");
            __result.putBoolean("showUp", showUp);
        }
        if (arguments.containsKey("cSeries")) {
            boolean cSeries = (boolean) arguments.get("cSeries");
            __result.putBoolean("cSeries", cSeries);
        }
        return __result;
    }

    /**
     * Mirrors toBundle for a SavedStateHandle: the same keys and guards, with set storing boxed
     * values. This matches what fromSavedStateHandle expects to read back.
     */
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Starts from a new, empty handle, so the result holds only the keys copied below.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("dexterPayId")) {
            String dexterPayId = (String) arguments.get("dexterPayId");
            __result.set("dexterPayId", dexterPayId);
        }
        if (arguments.containsKey("machineType")) {
            String machineType = (String) arguments.get("machineType");
            __result.set("machineType", machineType);
        }
        if (arguments.containsKey("selectedDryer")) {
            String selectedDryer = (String) arguments.get("selectedDryer");
            __result.set("selectedDryer", selectedDryer);
        }
        if (arguments.containsKey("chargeAmount")) {
            int chargeAmount = (int) arguments.get("chargeAmount");
            __result.set("chargeAmount", chargeAmount);
        }
        if (arguments.containsKey("chargeDateTime")) {
            String chargeDateTime = (String) arguments.get("chargeDateTime");
            __result.set("chargeDateTime", chargeDateTime);
        }
        if (arguments.containsKey("machineStateId")) {
            String machineStateId = (String) arguments.get("machineStateId");
            __result.set("machineStateId", machineStateId);
        }
        if (arguments.containsKey("started")) {
            boolean started = (boolean) arguments.get("started");
            __result.set("started", started);
        }
        if (arguments.containsKey("showUp")) {
            boolean showUp = (boolean) arguments.get("showUp");
            __result.set("showUp", showUp);
        }
        if (arguments.containsKey("cSeries")) {
            boolean cSeries = (boolean) arguments.get("cSeries");
            __result.set("cSeries", cSeries);
        }
        return __result;
    }

    /**
     * Two instances are equal when, for every key in order, both have or both lack it and the
     * values match. Comparison stops at the first difference.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // LoadDetailFragmentArgs.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LoadDetailFragmentArgs that = (LoadDetailFragmentArgs) object;
        // The presence test runs before the value test. Without it, an absent key and a present
        // key with a null value would both read as null and compare equal.
        if (arguments.containsKey("dexterPayId") != that.arguments.containsKey("dexterPayId")) {
            return false;
        }
        // Strings are compared with equals, and two nulls count as equal. For example, "a" against
        // "a" continues, while "a" against null returns false.
        if (getDexterPayId() != null
                ? !getDexterPayId().equals(that.getDexterPayId())
                : that.getDexterPayId() != null) {
            return false;
        }
        if (arguments.containsKey("machineType") != that.arguments.containsKey("machineType")) {
            return false;
        }
        if (getMachineType() != null
                ? !getMachineType().equals(that.getMachineType())
                : that.getMachineType() != null) {
            return false;
        }
        if (arguments.containsKey("selectedDryer")
                != that.arguments.containsKey("selectedDryer")) {
            return false;
        }
        if (getSelectedDryer() != null
                ? !getSelectedDryer().equals(that.getSelectedDryer())
                : that.getSelectedDryer() != null) {
            return false;
        }
        if (arguments.containsKey("chargeAmount")
                != that.arguments.containsKey("chargeAmount")) {
            return false;
        }
        // Primitives are compared with == after unboxing. Here and for the three flags, an absent
        // key would throw NullPointerException instead of returning false.
        if (getChargeAmount() != that.getChargeAmount()) {
            return false;
        }
        if (arguments.containsKey("chargeDateTime")
                != that.arguments.containsKey("chargeDateTime")) {
            return false;
        }
        if (getChargeDateTime() != null
                ? !getChargeDateTime().equals(that.getChargeDateTime())
                : that.getChargeDateTime() != null) {
            return false;
        }
        if (arguments.containsKey("machineStateId")
                != that.arguments.containsKey("machineStateId")) {
            return false;
        }
        if (getMachineStateId() != null
                ? !getMachineStateId().equals(that.getMachineStateId())
                : that.getMachineStateId() != null) {
            return false;
        }
        if (arguments.containsKey("started") != that.arguments.containsKey("started")) {
            return false;
        }
        if (getStarted() != that.getStarted()) {
            return false;
        }
        if (arguments.containsKey("showUp") != that.arguments.containsKey("showUp")) {
            return false;
        }
        if (getShowUp() != that.getShowUp()) {
            return false;
        }
        if (arguments.containsKey("cSeries") != that.arguments.containsKey("cSeries")) {
            return false;
        }
        // The last flag's result is returned directly, so true here means every earlier check
        // passed.
        return getCSeries() == that.getCSeries();
    }

    /**
     * Combines the nine values in the same order equals checks them, so equal instances produce
     * equal hashes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next value's hash. For example, with dexterPayId
        // hashing to 5, the result after the first step is 31 * 1 + 5 = 36. The next step is 36 *
        // 31 plus machineType's hash, and so on.
        int result = 1;
        result =
                31 * result + (getDexterPayId() != null ? getDexterPayId().hashCode() : 0);
        result =
                31 * result + (getMachineType() != null ? getMachineType().hashCode() : 0);
        result =
                31 * result + (getSelectedDryer() != null ? getSelectedDryer().hashCode() : 0);
        // The int amount is added as its own value, so amounts 3 and 4 give results that differ by
        // 1 at this step. Later steps multiply that difference by further powers of 31. Overflow
        // wraps silently, which is normal for int arithmetic.
        result = 31 * result + getChargeAmount();
        result =
                31 * result + (getChargeDateTime() != null ? getChargeDateTime().hashCode() : 0);
        result =
                31 * result + (getMachineStateId() != null ? getMachineStateId().hashCode() : 0);
        // Each flag adds 1 for true and 0 for false.
        result = 31 * result + (getStarted() ? 1 : 0);
        result = 31 * result + (getShowUp() ? 1 : 0);
        result = 31 * result + (getCSeries() ? 1 : 0);
        return result;
    }

    /**
     * Lists all nine values through their getters, in the same order as equals and hashCode.
     */
    @Override
    public String toString() {
        return "LoadDetailFragmentArgs{"
                + "dexterPayId="
                + getDexterPayId()
                + ", machineType="
                + getMachineType()
                + ", selectedDryer="
                + getSelectedDryer()
                + ", chargeAmount="
                + getChargeAmount()
                + ", chargeDateTime="
                + getChargeDateTime()
                + ", machineStateId="
                + getMachineStateId()
                + ", started="
                + getStarted()
                + ", showUp="
                + getShowUp()
                + ", cSeries="
                + getCSeries()
                + "}";
    }

    /**
     * Mutable companion used to create or modify an argument set. Set fields through the setters,
     * then call build to get an independent LoadDetailFragmentArgs.
     */
    public static final class Builder {

        /**
         * The builder's own map. The public constructors fill it with all nine keys, and each
         * setter replaces one entry.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Copies every entry of an existing instance, so the setters change only this builder and
         * never the original.
         */
        public Builder(LoadDetailFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Takes every argument at once, so a builder made here always holds all nine keys.
         */
        public Builder(
                @NonNull String dexterPayId,
                @NonNull String machineType,
                @NonNull String selectedDryer,
                int chargeAmount,
                @NonNull String chargeDateTime,
                @NonNull String machineStateId,
                boolean started,
                boolean showUp,
                boolean cSeries) {
            // Null checks run in parameter order and throw at the first null string. Keys stored
            // before that point are discarded along with the unfinished builder.
            if (dexterPayId == null) {
                throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("dexterPayId", dexterPayId);
            if (machineType == null) {
                throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machineType", machineType);
            if (selectedDryer == null) {
                throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedDryer", selectedDryer);
            // The int and boolean parameters are autoboxed into the map and need no null check.
            this.arguments.put("chargeAmount", chargeAmount);
            if (chargeDateTime == null) {
                throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("chargeDateTime", chargeDateTime);
            if (machineStateId == null) {
                throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machineStateId", machineStateId);
            this.arguments.put("started", started);
            this.arguments.put("showUp", showUp);
            this.arguments.put("cSeries", cSeries);
        }

        /**
         * May be called more than once. Each call copies the current map, so builders and built
         * instances never share a map.
         */
        @NonNull
        public LoadDetailFragmentArgs build() {
            // The private constructor copies the builder's map here.
            LoadDetailFragmentArgs result = new LoadDetailFragmentArgs(arguments);
            return result;
        }

        /**
         * Checks for null before storing, so a rejected call leaves the previous value in place.
         * Returns this so setter calls can be chained.
         */
        @NonNull
        public Builder setDexterPayId(@NonNull String dexterPayId) {
            if (dexterPayId == null) {
                throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("dexterPayId", dexterPayId);
            return this;
        }

        @NonNull
        public Builder setMachineType(@NonNull String machineType) {
            if (machineType == null) {
                throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machineType", machineType);
            return this;
        }

        @NonNull
        public Builder setSelectedDryer(@NonNull String selectedDryer) {
            if (selectedDryer == null) {
                throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedDryer", selectedDryer);
            return this;
        }

        /**
         * Stores the boxed int. Any int value is accepted, including negatives and zero.
         */
        @NonNull
        public Builder setChargeAmount(int chargeAmount) {
            this.arguments.put("chargeAmount", chargeAmount);
            return this;
        }

        @NonNull
        public Builder setChargeDateTime(@NonNull String chargeDateTime) {
            if (chargeDateTime == null) {
                throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("chargeDateTime", chargeDateTime);
            return this;
        }

        @NonNull
        public Builder setMachineStateId(@NonNull String machineStateId) {
            if (machineStateId == null) {
                throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machineStateId", machineStateId);
            return this;
        }

        /**
         * Boolean setters need no null check because the parameter is a primitive.
         */
        @NonNull
        public Builder setStarted(boolean started) {
            this.arguments.put("started", started);
            return this;
        }

        @NonNull
        public Builder setShowUp(boolean showUp) {
            this.arguments.put("showUp", showUp);
            return this;
        }

        @NonNull
        public Builder setCSeries(boolean cSeries) {
            this.arguments.put("cSeries", cSeries);
            return this;
        }

        /**
         * Lets a caller read the current value before calling build. It returns whatever the last
         * constructor or setter call stored.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public String getDexterPayId() {
            return (String) arguments.get("dexterPayId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMachineType() {
            return (String) arguments.get("machineType");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getSelectedDryer() {
            return (String) arguments.get("selectedDryer");
        }

        /**
         * Unboxes the stored Integer. The key is always present because both builder constructors
         * fill it.
         */
        @SuppressWarnings("unchecked")
        public int getChargeAmount() {
            return (int) arguments.get("chargeAmount");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getChargeDateTime() {
            return (String) arguments.get("chargeDateTime");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMachineStateId() {
            return (String) arguments.get("machineStateId");
        }

        @SuppressWarnings("unchecked")
        public boolean getStarted() {
            return (boolean) arguments.get("started");
        }

        @SuppressWarnings("unchecked")
        public boolean getShowUp() {
            return (boolean) arguments.get("showUp");
        }

        @SuppressWarnings("unchecked")
        public boolean getCSeries() {
            return (boolean) arguments.get("cSeries");
        }
    }
}
