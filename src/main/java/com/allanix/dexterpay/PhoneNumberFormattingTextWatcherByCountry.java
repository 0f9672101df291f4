package com.allanix.dexterpay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Formats a phone number as it is typed, following the rules of the given country (an ISO code
 * such as "US"). Text holding anything other than digits, '+' and the usual separators is left as
 * typed. Written in Java so subclasses may declare afterTextChanged with Editable or Editable?.
 */
public class PhoneNumberFormattingTextWatcherByCountry implements TextWatcher {

    private final AsYouTypeFormatter formatter;

    // Set while this watcher replaces the text, so its own change is not formatted again.
    private boolean selfChange = false;

    // The text as last formatted, so deleting only a separator is not undone at once.
    private String lastFormatted = "";

    public PhoneNumberFormattingTextWatcherByCountry(String countryCode) {
        this(null, countryCode);
    }

    /**
     * Without a context the application context is used to load the number metadata.
     */
    public PhoneNumberFormattingTextWatcherByCountry(Context context, String countryCode) {
        Context metadataContext = context != null ? context : DexterPay.Companion.getContext();
        formatter = PhoneNumberUtil.createInstance(metadataContext).getAsYouTypeFormatter(countryCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || s == null) return;

        String formatted = "";
        formatter.clear();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) || c == '+') {
                formatted = formatter.inputDigit(c);
            } else if (" -().".indexOf(c) < 0) {
                return;
            }
        }
        if (s.length() < lastFormatted.length() && formatted.equals(lastFormatted)) {
            lastFormatted = s.toString();
            return;
        }
        lastFormatted = formatted;
        if (!formatted.equals(s.toString())) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
    }
}
