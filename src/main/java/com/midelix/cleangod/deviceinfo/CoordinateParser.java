package com.midelix.cleangod.deviceinfo;

import com.midelix.base.StringUtils;

public class CoordinateParser {
    /**
     * Turns "d/n,m/n,s/n" into signed decimal degrees. Example: "30/1,15/1,36/1" with "S" gives 30
     * + 15/60 + 36/3600 = 30.26, returned as -30.26. Empty input, or fewer than three parts,
     * returns 0.
     */
    public static float parseCoordinate(String datePart, String direction) {
        if (StringUtils.isEmptyChars(datePart) || StringUtils.isEmptyChars(direction)) {
            return 0;
        }

        float result = 0;
        try {


            String bufferPart = null;

            String[] parts = datePart.split(",");
            bufferPart = parts[0];
            String[] subParts = bufferPart.split("/");
            double numerator = parseDoubleOrDefault(subParts[0].trim(), 0);
            // An unparseable denominator falls back to 1. A literal zero gives Infinity or NaN,
            // not an exception.
            double denominator = parseDoubleOrDefault(subParts[1].trim(), 1);
            double degreeDecimal = numerator / denominator;

            bufferPart = parts[1];
            subParts = bufferPart.split("/");
            numerator = parseDoubleOrDefault(subParts[0].trim(), 0);
            denominator = parseDoubleOrDefault(subParts[1].trim(), 1);
            double minutes = numerator / denominator;
            degreeDecimal += minutes / 60;

            bufferPart = parts[2];
            subParts = bufferPart.split("/");
            numerator = parseDoubleOrDefault(subParts[0].trim(), 0);
            denominator = parseDoubleOrDefault(subParts[1].trim(), 1);
            double seconds = numerator / denominator;

            degreeDecimal += seconds / 3600;
            result = (float) degreeDecimal;
            // Only uppercase "S" and "W" negate the value. The check is case-sensitive.
            if ("S".equals(direction) || "W".equals(direction)) {
                result = -result;
            }

        } catch (Throwable e) {

        }

        return result;
    }

    private static double parseDoubleOrDefault(String source, double defaultValue) {
        double result = defaultValue;
        try {
            result = Double.parseDouble(source);
        } catch (Throwable e) {

        }

        return result;
    }
}
