/**
 * Holds two strings built from an encoded lookup table.
 */
public class TextTable {

    /**
     * Built once by the static block from lookupTable. It is public and not final, so other code
     * may still replace it.
     */
    public static String encodedTextA;

    /**
     * Built right after encodedTextA from the same table, in the second half of the static block.
     */
    public static String encodedTextB;

    // Lookup table (encoded values)
    private static int[] lookupTable;

    static {
        // This must run first, because every array length, slot index and character code below is
        // read from lookupTable; using the table before this call would throw a
        // NullPointerException.
        initLookupTable();

        // Table A content
        char[] arrA = new char[lookupTable[0]];
        // Each line writes one character: the left lookup picks the slot and the right lookup
        // gives the character code, cast to char. The array length comes from lookupTable[0],
        // which also serves as a character code just below.
        arrA[lookupTable[1]] = (char) lookupTable[2];
        arrA[lookupTable[3]] = (char) lookupTable[0];
        arrA[lookupTable[4]] = (char) lookupTable[5];
        arrA[lookupTable[6]] = (char) lookupTable[7];
        arrA[lookupTable[8]] = (char) lookupTable[9];
        arrA[lookupTable[10]] = (char) lookupTable[0];
        arrA[lookupTable[11]] = (char) lookupTable[12];
        arrA[lookupTable[13]] = (char) lookupTable[14];
        arrA[lookupTable[15]] = (char) lookupTable[16];
        arrA[lookupTable[17]] = (char) lookupTable[18];
        arrA[lookupTable[19]] = (char) lookupTable[20];
        arrA[lookupTable[21]] = (char) lookupTable[22];
        arrA[lookupTable[23]] = (char) lookupTable[2];
        arrA[lookupTable[24]] = (char) lookupTable[25];
        // Entries often play two roles. lookupTable[26] is a slot index here and also the length
        // of the second text. lookupTable[7], [14] and [25] are characters above but slot indices
        // further down. Changing one value can therefore move characters, change text and resize
        // an array at the same time.
        arrA[lookupTable[26]] = (char) lookupTable[27];
        arrA[lookupTable[28]] = (char) lookupTable[29];
        arrA[lookupTable[30]] = (char) lookupTable[31];
        arrA[lookupTable[32]] = (char) lookupTable[33];
        arrA[lookupTable[34]] = (char) lookupTable[35];
        arrA[lookupTable[36]] = (char) lookupTable[37];
        arrA[lookupTable[38]] = (char) lookupTable[9];
        arrA[lookupTable[39]] = (char) lookupTable[25];
        arrA[lookupTable[40]] = (char) lookupTable[41];
        arrA[lookupTable[42]] = (char) lookupTable[37];
        arrA[lookupTable[43]] = (char) lookupTable[44];
        arrA[lookupTable[45]] = (char) lookupTable[25];
        arrA[lookupTable[46]] = (char) lookupTable[47];
        arrA[lookupTable[48]] = (char) lookupTable[7];
        arrA[lookupTable[49]] = (char) lookupTable[2];
        arrA[lookupTable[50]] = (char) lookupTable[0];
        arrA[lookupTable[51]] = (char) lookupTable[35];
        arrA[lookupTable[52]] = (char) lookupTable[53];
        arrA[lookupTable[54]] = (char) lookupTable[16];
        arrA[lookupTable[55]] = (char) lookupTable[56];
        arrA[lookupTable[57]] = (char) lookupTable[47];
        arrA[lookupTable[58]] = (char) lookupTable[59];
        arrA[lookupTable[60]] = (char) lookupTable[16];
        arrA[lookupTable[61]] = (char) lookupTable[7];
        arrA[lookupTable[62]] = (char) lookupTable[5];
        arrA[lookupTable[63]] = (char) lookupTable[29];
        arrA[lookupTable[64]] = (char) lookupTable[31];
        arrA[lookupTable[65]] = (char) lookupTable[56];
        arrA[lookupTable[66]] = (char) lookupTable[29];
        arrA[lookupTable[67]] = (char) lookupTable[68];
        arrA[lookupTable[69]] = (char) lookupTable[70];
        arrA[lookupTable[71]] = (char) lookupTable[33];
        arrA[lookupTable[72]] = (char) lookupTable[73];
        arrA[lookupTable[74]] = (char) lookupTable[75];
        // Slot indices must stay below the array length, or the class fails to initialise with an
        // ArrayIndexOutOfBoundsException.
        arrA[lookupTable[7]] = (char) lookupTable[76];
        arrA[lookupTable[77]] = (char) lookupTable[35];
        arrA[lookupTable[25]] = (char) lookupTable[78];
        arrA[lookupTable[79]] = (char) lookupTable[59];
        arrA[lookupTable[80]] = (char) lookupTable[16];
        arrA[lookupTable[81]] = (char) lookupTable[25];
        arrA[lookupTable[14]] = (char) lookupTable[81];
        arrA[lookupTable[82]] = (char) lookupTable[83];
        arrA[lookupTable[41]] = (char) lookupTable[31];
        arrA[lookupTable[20]] = (char) lookupTable[56];
        arrA[lookupTable[84]] = (char) lookupTable[83];
        arrA[lookupTable[85]] = (char) lookupTable[29];
        arrA[lookupTable[86]] = (char) lookupTable[9];
        arrA[lookupTable[87]] = (char) lookupTable[88];
        arrA[lookupTable[89]] = (char) lookupTable[90];
        arrA[lookupTable[91]] = (char) lookupTable[83];
        arrA[lookupTable[92]] = (char) lookupTable[31];
        arrA[lookupTable[78]] = (char) lookupTable[53];
        arrA[lookupTable[93]] = (char) lookupTable[81];
        arrA[lookupTable[94]] = (char) lookupTable[7];
        arrA[lookupTable[95]] = (char) lookupTable[96];
        arrA[lookupTable[97]] = (char) lookupTable[0];
        arrA[lookupTable[90]] = (char) lookupTable[98];
        arrA[lookupTable[88]] = (char) lookupTable[87];
        // Any slot that no line writes keeps the char default of zero. If two entries hold the
        // same index, the later line wins. The String copies the array as it stands at this point.
        encodedTextA = new String(arrA);

        // Table B content
        char[] arrB = new char[lookupTable[26]];
        // The second text reuses, in the same order, the fourteen slot-index entries that begin
        // the first text (1, 3, 4, 6 up to 24), so these indices bind both strings.
        arrB[lookupTable[1]] = (char) lookupTable[68];
        arrB[lookupTable[3]] = (char) lookupTable[99];
        arrB[lookupTable[4]] = (char) lookupTable[100];
        arrB[lookupTable[6]] = (char) lookupTable[101];
        // lookupTable[54] serves as a character here but as a slot index in the first text.
        arrB[lookupTable[8]] = (char) lookupTable[54];
        arrB[lookupTable[10]] = (char) lookupTable[12];
        arrB[lookupTable[11]] = (char) lookupTable[53];
        arrB[lookupTable[13]] = (char) lookupTable[101];
        arrB[lookupTable[15]] = (char) lookupTable[29];
        arrB[lookupTable[17]] = (char) lookupTable[54];
        arrB[lookupTable[19]] = (char) lookupTable[102];
        arrB[lookupTable[21]] = (char) lookupTable[29];
        arrB[lookupTable[23]] = (char) lookupTable[37];
        arrB[lookupTable[24]] = (char) lookupTable[103];
        // Entries 99 to 103 are read only by this second text.
        encodedTextB = new String(arrB);
    }

    private static void initLookupTable() {
        // The size covers indices 0 to 103; a new entry needs a larger array, and each use in the
        // static block names its position directly.
        lookupTable = new int[104];
        lookupTable[0] = 232 ^ 160;
        // In Java, + and - bind tighter than &, which binds tighter than ^. Each sum is therefore
        // evaluated before the XOR, and an XOR inside parentheses is evaluated before the outer &.
        lookupTable[1] = (215 ^ 131 ^ (39 ^ 60)) & (83 + 130 - 179 + 103 ^ 4 + 127 - -54 + 13 ^ -" ".length());
        lookupTable[2] = 246 ^ 151;
        // The lengths of fixed literals give the small constants 1, 2 and 3 here and at 469 and
        // 471; all three serve as slot indices in both texts.
        lookupTable[3] = " ".length();
        lookupTable[4] = "  ".length();
        lookupTable[5] = 17 ^ 67;
        lookupTable[6] = "   ".length();
        lookupTable[7] = 181 ^ 133;
        lookupTable[8] = 124 ^ 120;
        lookupTable[9] = 35 ^ 64;
        lookupTable[10] = 104 ^ 43 ^ (37 ^ 99);
        lookupTable[11] = 123 ^ 125;
        lookupTable[12] = 201 ^ 176 ^ (111 ^ 91);
        lookupTable[13] = 44 ^ 43;
        lookupTable[14] = 190 ^ 136;
        lookupTable[15] = 160 ^ 168;
        lookupTable[16] = 21 + 213 - 132 + 152 ^ 92 + 9 - 43 + 120;
        lookupTable[17] = 172 ^ 165;
        lookupTable[18] = 41 + 5 - -178 + 30 ^ 49 + 4 - 51 + 133;
        lookupTable[19] = 44 + 104 - 88 + 97 ^ 113 + 70 - 76 + 44;
        lookupTable[20] = 42 ^ 96 ^ (221 ^ 174);
        lookupTable[21] = 97 + 48 - -36 + 23 ^ 22 + 61 - -21 + 95;
        lookupTable[22] = 242 ^ 134;
        lookupTable[23] = 160 ^ 172;
        lookupTable[24] = 119 ^ 35 ^ (34 ^ 123);
        lookupTable[25] = 39 ^ 77 ^ (69 ^ 29);
        lookupTable[26] = 132 ^ 138;
        lookupTable[27] = 216 ^ 188;
        lookupTable[28] = 63 ^ 17 ^ (143 ^ 174);
        lookupTable[29] = 79 ^ 39;
        lookupTable[30] = 116 ^ 100;
        lookupTable[31] = 107 ^ 15 ^ (159 ^ 153);
        lookupTable[32] = 208 ^ 193;
        lookupTable[33] = 32 + 45 - 55 + 105 ^ 131 ^ 171;
        lookupTable[34] = 15 ^ 29;
        lookupTable[35] = 254 ^ 168;
        lookupTable[36] = 23 + 8 - 28 + 127 ^ 49 + 144 - 69 + 21;
        lookupTable[37] = 35 ^ 86;
        lookupTable[38] = 148 + 179 - 302 + 156 ^ 137 + 27 - 28 + 25;
        lookupTable[39] = 90 ^ 55 ^ (191 ^ 199);
        lookupTable[40] = 163 ^ 181;
        lookupTable[41] = 4 + 59 - 27 + 110 ^ 109 + 41 - 129 + 149;
        lookupTable[42] = 100 ^ 115;
        lookupTable[43] = 43 ^ 45 ^ (160 ^ 190);
        lookupTable[44] = 224 ^ 186;
        lookupTable[45] = 150 + 11 - 19 + 12 ^ 27 + 83 - 103 + 124;
        lookupTable[46] = 156 ^ 134;
        lookupTable[47] = 212 ^ 184;
        lookupTable[48] = 184 ^ 163;
        lookupTable[49] = 81 ^ 39 ^ (221 ^ 183);
        lookupTable[50] = 41 ^ 52;
        lookupTable[51] = 78 ^ 17 ^ (81 ^ 16);
        lookupTable[52] = 19 ^ 12;
        lookupTable[53] = 57 ^ 42 ^ (203 ^ 177);
        lookupTable[54] = 119 ^ 0 ^ (16 ^ 71);
        lookupTable[55] = 72 ^ 105;
        lookupTable[56] = 68 ^ 41;
        lookupTable[57] = 112 + 121 - 173 + 113 ^ 119 + 55 - 62 + 31;
        lookupTable[58] = 92 + 139 - 163 + 108 ^ 85 + 141 - 106 + 27;
        lookupTable[59] = 112 ^ 83 ^ (23 ^ 66);
        lookupTable[60] = 100 ^ 64;
        lookupTable[61] = 82 ^ 110 ^ (4 ^ 29);
        lookupTable[62] = 171 ^ 141;
        lookupTable[63] = 179 ^ 148;
        lookupTable[64] = 79 ^ 103;
        lookupTable[65] = 113 + 128 - 229 + 124 ^ 35 + 140 - 174 + 160;
        lookupTable[66] = 57 ^ 19;
        lookupTable[67] = 67 ^ 104;
        lookupTable[68] = 3 ^ 87;
        lookupTable[69] = 100 ^ 72;
        lookupTable[70] = 232 ^ 153 ^ (6 ^ 46);
        lookupTable[71] = 43 ^ 6;
        lookupTable[72] = 19 ^ 61;
        lookupTable[73] = 213 ^ 150 ^ (27 ^ 22);
        lookupTable[74] = 199 + 133 - 240 + 143 ^ 174 + 38 - 110 + 94;
        lookupTable[75] = "  ".length() ^ (56 ^ 85);
        lookupTable[76] = 117 ^ 38;
        lookupTable[77] = 12 + 128 - 37 + 72 ^ 156 + 5 - 118 + 115;
        lookupTable[78] = 27 ^ 28 ^ (30 ^ 88);
        lookupTable[79] = 13 ^ 105 ^ (81 ^ 6);
        lookupTable[80] = 207 ^ 149 ^ (76 ^ 34);
        lookupTable[81] = 2 ^ 55;
        lookupTable[82] = 37 ^ 18;
        lookupTable[83] = 91 ^ 43;
        lookupTable[84] = 36 + 92 - 15 + 38 ^ 116 + 82 - 99 + 74;
        lookupTable[85] = 18 ^ 41;
        lookupTable[86] = 43 ^ 28 ^ (94 ^ 85);
        lookupTable[87] = 129 ^ 188;
        lookupTable[88] = 30 ^ 89;
        lookupTable[89] = 193 ^ 161 ^ (118 ^ 40);
        lookupTable[90] = 97 + 22 - -6 + 98 ^ 20 + 59 - 12 + 86;
        lookupTable[91] = 51 ^ 12;
        lookupTable[92] = 198 ^ 134;
        lookupTable[93] = 49 ^ 115;
        lookupTable[94] = 191 + 36 - 168 + 183 ^ 165 + 173 - 232 + 71;
        lookupTable[95] = 220 ^ 152;
        lookupTable[96] = 60 ^ 89;
        lookupTable[97] = 140 ^ 181 ^ (215 ^ 171);
        lookupTable[98] = 7 ^ 86;
        lookupTable[99] = 6 ^ 94 ^ (0 ^ 42);
        lookupTable[100] = -(~2598 & 27455) & (~64 & 32767);
        lookupTable[101] = 219 ^ 181;
        lookupTable[102] = 104 ^ 35;
        // The last entry is used only as a character code, in the second text.
        lookupTable[103] = 233 + 140 - 179 + 40;
    }

}
