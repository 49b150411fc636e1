/*
 * Turns a slash-separated string of year, month and day into words, so "yyyy/03/21" gives "21st
 * March yyyy". The string is split on '/', and any input that does not give exactly three parts
 * returns an empty string. The day is kept as written with an ordinal suffix, the month number
 * becomes its English name, and the year part is appended unchanged.
 */
package com.example.newlockloc.utils;

public class FriendlyDate {

    public static String getFriendlyDate(String dateToConvert) {

        String[] dateTokens = dateToConvert.split("/");

        String convertedDate = "";
        if (dateTokens.length == 3) {
            // The day keeps any leading zero, so "03" becomes "03rd ".
            String day = dateTokens[2];
            // The suffix follows the day's last digit, except that 11, 12 and 13 take "th". Each
            // suffix ends with the space that separates day from month.
            if (dateTokens[2].endsWith("11") || dateTokens[2].endsWith("12") || dateTokens[2].endsWith("13") ||
                    dateTokens[2].endsWith("0") || dateTokens[2].endsWith("4") || dateTokens[2].endsWith("5") ||
                    dateTokens[2].endsWith("6") || dateTokens[2].endsWith("7") || dateTokens[2].endsWith("8") || dateTokens[2].endsWith("9")) {
                day += "th ";
            } else if (dateTokens[2].endsWith("1")) {
                day += "st ";
            } else if (dateTokens[2].endsWith("2")) {
                day += "nd ";
            } else if (dateTokens[2].endsWith("3")) {
                day += "rd ";
            }
            String month = "";

            // parseInt throws NumberFormatException when the month part is not a number. Cases 01
            // to 07 are octal literals equal to 1 to 7, so "03" parses to 3 and matches; a number
            // outside 1 to 12 puts "Bad month value" into the output.
            switch (Integer.parseInt(dateTokens[1])) {
                case 01: {
                    month = "January";
                    break;
                }
                case 02: {
                    month = "February";
                    break;
                }
                case 03: {
                    month = "March";
                    break;
                }
                case 04: {
                    month = "April";
                    break;
                }
                case 05: {
                    month = "May";
                    break;
                }
                case 06: {
                    month = "June";
                    break;
                }
                case 07: {
                    month = "July";
                    break;
                }
                case 8: {
                    month = "August";
                    break;
                }
                case 9: {
                    month = "September";
                    break;
                }
                case 10: {
                    month = "October";
                    break;
                }
                case 11: {
                    month = "November";
                    break;
                }
                case 12: {
                    month = "December";
                    break;
                }
                default: {
                    month = "Bad month value";
                    break;
                }

            }
            // The day text already ends with a space from its suffix, so only the space between
            // month and year is added here.
            convertedDate = day + month + " " + dateTokens[0];
        }
        return convertedDate;
    }
}
