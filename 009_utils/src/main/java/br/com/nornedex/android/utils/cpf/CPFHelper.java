package br.com.nornedex.android.utils.cpf;

import java.util.ArrayList;
import java.util.Collections;

public class CPFHelper {

    /**
     * Only the first 11 characters are read, so longer input passes if they check out. Eleven
     * equal digits are no valid CPF, although their check digits match.
     */
    public static boolean validateCpf(String cpf) {
        if (cpf.length() < 11) {
            return false;
        }

        ArrayList<Integer> number = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            number.add(Character.getNumericValue(cpf.charAt(i)));
        }

        if (Collections.frequency(number, number.get(0)) == number.size()) {
            return false;
        }

        return checkDigit(true, number) && checkDigit(false, number);
    }

    /**
     * First digit weighs nine digits 10..2, second weighs ten 11..2. Sum 130 gives remainder 9, so
     * digit 2; remainder below 2 gives 0.
     */
    private static boolean checkDigit(boolean first, ArrayList<Integer> number) {
        int sum = 0;
        int smallerNumber = 10;
        int limit = 9;
        int verifyingDigit = 9;
        if(!first) {
            smallerNumber++;
            limit++;
            verifyingDigit++;
        }
        for (int i = 0; i < limit; i++) {
            sum += number.get(i) * (smallerNumber - i);
        }
        int digit = sum % 11 < 2 ? 0 : 11 - sum % 11;

        return digit == number.get(verifyingDigit);
    }
}
