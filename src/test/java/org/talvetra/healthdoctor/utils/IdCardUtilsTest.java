/*
 * Plain JUnit with no Android runtime: checks 18- and 15-digit ID numbers for validity, whole-year
 * age and sex.
 */
package org.talvetra.healthdoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The ID-card rules of the patient, referral and report screens: validity, age and sex. */
public class IdCardUtilsTest {

    @Test
    public void validityChecksLengthCheckCharacterAndBirthDate() {
        assertTrue(IdCardUtils.isValid("110105194901011235"));
        // Same as the valid number above except for the last character.
        assertFalse(IdCardUtils.isValid("110105194901011236"));   // wrong check character
        assertFalse(IdCardUtils.isValid("110105209912311224"));   // born in the future
        assertFalse(IdCardUtils.isValid("110105194902301235"));   // 30 February
        // The 15-digit form has a two-digit year; 49 is read as 1949 here.
        assertTrue(IdCardUtils.isValid("110105490101123"));       // 15 digits, 1949-01-01
        // 17 digits matches neither length.
        assertFalse(IdCardUtils.isValid("11010519490101123"));
    }

    @Test
    public void ageCountsWholeYearsAndSexComesFromTheSexDigit() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        assertEquals(year - 1949, IdCardUtils.getAge("110105194901011235"));
        assertEquals(year - 1949, IdCardUtils.getAge("110105490101123"));
        // Born on 31 December 1990: until that day of the current year the birthday is not
        // reached, so a year is taken off.
        boolean lastDay = now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DAY_OF_MONTH) == 31;
        assertEquals(year - 1990 - (lastDay ? 0 : 1), IdCardUtils.getAge("110105199012311222"));

        // Male for the first; the second, with 2 as its 17th character, is female.
        assertEquals("男", IdCardUtils.getGender("110105194901011235"));
        assertEquals("女", IdCardUtils.getGender("110105199012311222"));
        assertEquals("男", IdCardUtils.getGender("110105490101123"));
    }
}
