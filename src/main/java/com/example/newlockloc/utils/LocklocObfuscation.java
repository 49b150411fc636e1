package com.example.newlockloc.utils;

/**
 * One-to-one letter substitution for the digits 0 to 9 and '.', e.g. "12.5" maps to "gudf" and
 * back; a '-' sign stays as it is.
 */
public class LocklocObfuscation {

    /*
    characters used in obfuscation
     */
    //2 0 3 9 4 8 1 5 6 . 7


    public static String deObfuscate(String s) {
        // Characters outside the table, such as uppercase letters, are dropped, so the output can
        // be shorter than the input. A '-' sign is kept.
        String returnString = "";
        // Each character is looked up on its own, so an empty string returns an empty string, and
        // a null argument throws at s.length().
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // The switch has no default branch, and that is how characters outside the table are
            // dropped.
            switch (c) {
                case 's': {
                    returnString += "4";
                    break;
                }
                case 'a': {
                    returnString += "3";
                    break;
                }

                case 'u': {
                    returnString += "2";
                    break;
                }

                case 'x': {
                    returnString += "0";
                    break;
                }
                case 'o': {
                    returnString += "9";
                    break;
                }

                case 'e': {
                    returnString += "8";
                    break;
                }

                case 'g': {
                    returnString += "1";
                    break;
                }
                case 'f': {
                    returnString += "5";
                    break;
                }
                case 'r': {
                    returnString += "6";
                    break;
                }
                case 'd': {
                    returnString += ".";
                    break;
                }
                case 'c': {
                    returnString += "7";
                    break;
                }
                // '-' maps to itself in both methods, so negative numbers keep their sign.
                case '-': {
                    returnString += "-";
                    break;
                }
            }

        }

        return returnString;
    }

    /**
     * Digits and '.' become letters and a '-' sign is kept, so "-12.5" becomes "-gudf" and maps
     * back as "-12.5".
     */
    public static String obfuscate(String s){
        String returnString = "";
        for(int i = 0; i < s.length(); i++){
            char c = s.charAt(i);

            // The letters s, a, u, x, o, e, g, f, r, d and c are all distinct, which is what makes
            // the mapping reversible.
            switch (c){
                case '4':{
                    returnString += "s";
                    break;
                }
                case '3':{
                    returnString += "a";
                    break;
                }

                case '2':{
                    returnString += "u";
                    break;
                }

                case '0':{
                    returnString += "x";
                    break;
                }
                case '9':{
                    returnString += "o";
                    break;
                }

                case '8':{
                    returnString += "e";
                    break;
                }

                case '1':{
                    returnString += "g";
                    break;
                }
                case '5':{
                    returnString += "f";
                    break;
                }
                case '6':{
                    returnString += "r";
                    break;
                }
                case '.':{
                    returnString += "d";
                    break;
                }
                case '7':{
                    returnString += "c";
                    break;
                }
                case '-':{
                    returnString += "-";
                    break;
                }
            }

        }

        return returnString;
    }
}
