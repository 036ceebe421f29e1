/*
 * Plain JUnit tests of PriceFormatter and TimeUtil. Numbers drop trailing zeros and keep at most
 * two decimals, countdown fields pad to two digits, and date-time strings turn into epoch seconds
 * read at a fixed UTC+8 offset, with 0 returned for text that fails to parse and for null.
 */
package com.norrilor.shoppingguide.util;

import com.norrilor.shoppingguide.util.format.PriceFormatter;
import com.norrilor.shoppingguide.util.time.TimeUtil;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import static org.junit.Assert.assertEquals;

public class FormatRulesTest {

    @Test
    public void pricesAndCountsDropTrailingZerosAndKeepTwoDecimals() {
        assertEquals("9.9", PriceFormatter.format(9.90));
        // 12.345 must come out as 12.35, rounding the third decimal up.
        assertEquals("12.35", PriceFormatter.format(12.345));
        // a count with trailing zeros stays a plain number
        assertEquals("3210", PriceFormatter.format(3210));
        assertEquals("0", PriceFormatter.format(0.0));
    }

    @Test
    public void countdownFieldsHaveTwoDigits() {
        assertEquals("05", PriceFormatter.formatTime(5));
    }

    @Test
    public void timestampsAreReadInTheServersZone() {
        // Expected value: the same wall-clock time turned into epoch seconds at offset +8 hours.
        long expected = LocalDateTime.of(2026, 12, 12, 8, 30, 5).toEpochSecond(ZoneOffset.ofHours(8));
        assertEquals(expected, TimeUtil.toTimestamp("2026-12-12 08:30:05"));
        assertEquals(0, TimeUtil.toTimestamp("not a time"));
        assertEquals(0, TimeUtil.toTimestamp(null));
    }
}
