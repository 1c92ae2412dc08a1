/*
 * Builds 381 public int arrays of attribute ids once, in the static initializer that runs when the
 * class is first initialized, and then exposes them as constants for other code to read. The class
 * has no methods, so its only control flow is the run of assignments in that initializer, which
 * sets each field exactly once and in the same order as the declarations. In every array that
 * holds both kinds of entry, the ids written in hex come before the ids written in decimal, so the
 * first decimal entry sits at an index equal to the number of hex entries. Several arrays share
 * ids or hold identical contents, but each assignment creates its own array object.
 */
package com.vk.tv;

/**
 * Styleable attribute id arrays: framework attributes (0x0101xxxx) followed by the app's own attributes.
 */
public final class AttrIdTable {

    /**
     * Each field is a blank static final, so the compiler requires exactly one assignment to it in
     * the static block below. Adding a field without an assignment fails to compile, and so does
     * assigning one twice. The final modifier fixes only the reference: the elements stay
     * writable, and every reader sees the same single instance.
     */
    public static final int[] attrIdsLowerA;

    public static final int[] attrIdsLowerB;

    public static final int[] attrIdsLowerC;

    public static final int[] attrIdsLowerD;

    public static final int[] attrIdsLowerE;

    /**
     * Assigned an empty array below rather than left null, so reading its length gives zero
     * instead of throwing.
     */
    public static final int[] attrIdsLowerF;

    public static final int[] attrIdsLowerG;

    public static final int[] attrIdsLowerH;

    public static final int[] attrIdsLowerI;

    public static final int[] attrIdsLowerJ;

    public static final int[] attrIdsLowerK;

    public static final int[] attrIdsLowerL;

    public static final int[] attrIdsLowerM;

    public static final int[] attrIdsLowerN;

    public static final int[] attrIdsLowerO;

    public static final int[] attrIdsLowerP;

    public static final int[] attrIdsLowerQ;

    public static final int[] attrIdsLowerR;

    /**
     * Like attrIdsLowerF, this gets a zero-length array below rather than null.
     */
    public static final int[] attrIdsLowerS;

    public static final int[] attrIdsLowerT;

    public static final int[] attrIdsLowerU;

    public static final int[] attrIdsLowerV;

    public static final int[] attrIdsLowerW;

    public static final int[] attrIdsLowerX;

    public static final int[] attrIdsLowerY;

    public static final int[] attrIdsLowerZ;

    public static final int[] attrIdsUpperA;

    public static final int[] attrIdsUpperB;

    public static final int[] attrIdsUpperC;

    public static final int[] attrIdsUpperD;

    public static final int[] attrIdsUpperE;

    public static final int[] attrIdsUpperF;

    public static final int[] attrIdsUpperG;

    public static final int[] attrIdsUpperH;

    public static final int[] attrIdsUpperI;

    public static final int[] attrIdsUpperJ;

    public static final int[] attrIdsUpperK;

    public static final int[] attrIdsUpperL;

    public static final int[] attrIdsUpperM;

    public static final int[] attrIdsUpperN;

    public static final int[] attrIdsUpperO;

    public static final int[] attrIdsUpperP;

    public static final int[] attrIdsUpperQ;

    public static final int[] attrIdsUpperR;

    public static final int[] attrIdsUpperS;

    public static final int[] attrIdsUpperT;

    public static final int[] attrIdsUpperU;

    public static final int[] attrIdsUpperV;

    public static final int[] attrIdsUpperW;

    public static final int[] attrIdsUpperX;

    public static final int[] attrIdsUpperY;

    public static final int[] attrIdsUpperZ;

    /**
     * Fields with a 0 suffix begin a second lower-then-upper run of names, and the 1 to 5 suffixes
     * repeat that pattern. The last run, with suffix 6, stops at Q, which brings the total to 381
     * fields.
     */
    public static final int[] attrIdsLowerA0;

    public static final int[] attrIdsLowerB0;

    public static final int[] attrIdsLowerC0;

    public static final int[] attrIdsLowerD0;

    public static final int[] attrIdsLowerE0;

    public static final int[] attrIdsLowerF0;

    public static final int[] attrIdsLowerG0;

    public static final int[] attrIdsLowerH0;

    public static final int[] attrIdsLowerI0;

    public static final int[] attrIdsLowerJ0;

    public static final int[] attrIdsLowerK0;

    public static final int[] attrIdsLowerL0;

    public static final int[] attrIdsLowerM0;

    public static final int[] attrIdsLowerN0;

    public static final int[] attrIdsLowerO0;

    public static final int[] attrIdsLowerP0;

    public static final int[] attrIdsLowerQ0;

    public static final int[] attrIdsLowerR0;

    public static final int[] attrIdsLowerS0;

    public static final int[] attrIdsLowerT0;

    public static final int[] attrIdsLowerU0;

    public static final int[] attrIdsLowerV0;

    public static final int[] attrIdsLowerW0;

    public static final int[] attrIdsLowerX0;

    public static final int[] attrIdsLowerY0;

    public static final int[] attrIdsLowerZ0;

    public static final int[] attrIdsUpperA0;

    public static final int[] attrIdsUpperB0;

    public static final int[] attrIdsUpperC0;

    public static final int[] attrIdsUpperD0;

    public static final int[] attrIdsUpperE0;

    public static final int[] attrIdsUpperF0;

    public static final int[] attrIdsUpperG0;

    public static final int[] attrIdsUpperH0;

    public static final int[] attrIdsUpperI0;

    public static final int[] attrIdsUpperJ0;

    public static final int[] attrIdsUpperK0;

    public static final int[] attrIdsUpperL0;

    public static final int[] attrIdsUpperM0;

    public static final int[] attrIdsUpperN0;

    public static final int[] attrIdsUpperO0;

    public static final int[] attrIdsUpperP0;

    public static final int[] attrIdsUpperQ0;

    public static final int[] attrIdsUpperR0;

    public static final int[] attrIdsUpperS0;

    public static final int[] attrIdsUpperT0;

    public static final int[] attrIdsUpperU0;

    public static final int[] attrIdsUpperV0;

    public static final int[] attrIdsUpperW0;

    public static final int[] attrIdsUpperX0;

    public static final int[] attrIdsUpperY0;

    public static final int[] attrIdsUpperZ0;

    public static final int[] attrIdsLowerA1;

    public static final int[] attrIdsLowerB1;

    public static final int[] attrIdsLowerC1;

    public static final int[] attrIdsLowerD1;

    public static final int[] attrIdsLowerE1;

    public static final int[] attrIdsLowerF1;

    public static final int[] attrIdsLowerG1;

    public static final int[] attrIdsLowerH1;

    public static final int[] attrIdsLowerI1;

    public static final int[] attrIdsLowerJ1;

    public static final int[] attrIdsLowerK1;

    public static final int[] attrIdsLowerL1;

    public static final int[] attrIdsLowerM1;

    public static final int[] attrIdsLowerN1;

    public static final int[] attrIdsLowerO1;

    public static final int[] attrIdsLowerP1;

    public static final int[] attrIdsLowerQ1;

    public static final int[] attrIdsLowerR1;

    public static final int[] attrIdsLowerS1;

    public static final int[] attrIdsLowerT1;

    public static final int[] attrIdsLowerU1;

    public static final int[] attrIdsLowerV1;

    public static final int[] attrIdsLowerW1;

    public static final int[] attrIdsLowerX1;

    public static final int[] attrIdsLowerY1;

    public static final int[] attrIdsLowerZ1;

    public static final int[] attrIdsUpperA1;

    public static final int[] attrIdsUpperB1;

    public static final int[] attrIdsUpperC1;

    public static final int[] attrIdsUpperD1;

    public static final int[] attrIdsUpperE1;

    public static final int[] attrIdsUpperF1;

    public static final int[] attrIdsUpperG1;

    public static final int[] attrIdsUpperH1;

    public static final int[] attrIdsUpperI1;

    public static final int[] attrIdsUpperJ1;

    public static final int[] attrIdsUpperK1;

    public static final int[] attrIdsUpperL1;

    public static final int[] attrIdsUpperM1;

    public static final int[] attrIdsUpperN1;

    public static final int[] attrIdsUpperO1;

    public static final int[] attrIdsUpperP1;

    public static final int[] attrIdsUpperQ1;

    public static final int[] attrIdsUpperR1;

    public static final int[] attrIdsUpperS1;

    /**
     * This field and the two that follow are each assigned a separate zero-length array below.
     */
    public static final int[] attrIdsUpperT1;

    public static final int[] attrIdsUpperU1;

    public static final int[] attrIdsUpperV1;

    public static final int[] attrIdsUpperW1;

    public static final int[] attrIdsUpperX1;

    public static final int[] attrIdsUpperY1;

    public static final int[] attrIdsUpperZ1;

    public static final int[] attrIdsLowerA2;

    public static final int[] attrIdsLowerB2;

    public static final int[] attrIdsLowerC2;

    public static final int[] attrIdsLowerD2;

    public static final int[] attrIdsLowerE2;

    public static final int[] attrIdsLowerF2;

    public static final int[] attrIdsLowerG2;

    public static final int[] attrIdsLowerH2;

    public static final int[] attrIdsLowerI2;

    public static final int[] attrIdsLowerJ2;

    public static final int[] attrIdsLowerK2;

    public static final int[] attrIdsLowerL2;

    public static final int[] attrIdsLowerM2;

    public static final int[] attrIdsLowerN2;

    public static final int[] attrIdsLowerO2;

    public static final int[] attrIdsLowerP2;

    public static final int[] attrIdsLowerQ2;

    public static final int[] attrIdsLowerR2;

    public static final int[] attrIdsLowerS2;

    public static final int[] attrIdsLowerT2;

    public static final int[] attrIdsLowerU2;

    public static final int[] attrIdsLowerV2;

    public static final int[] attrIdsLowerW2;

    public static final int[] attrIdsLowerX2;

    public static final int[] attrIdsLowerY2;

    public static final int[] attrIdsLowerZ2;

    public static final int[] attrIdsUpperA2;

    public static final int[] attrIdsUpperB2;

    public static final int[] attrIdsUpperC2;

    public static final int[] attrIdsUpperD2;

    public static final int[] attrIdsUpperE2;

    public static final int[] attrIdsUpperF2;

    public static final int[] attrIdsUpperG2;

    public static final int[] attrIdsUpperH2;

    public static final int[] attrIdsUpperI2;

    public static final int[] attrIdsUpperJ2;

    public static final int[] attrIdsUpperK2;

    public static final int[] attrIdsUpperL2;

    public static final int[] attrIdsUpperM2;

    public static final int[] attrIdsUpperN2;

    public static final int[] attrIdsUpperO2;

    public static final int[] attrIdsUpperP2;

    public static final int[] attrIdsUpperQ2;

    public static final int[] attrIdsUpperR2;

    public static final int[] attrIdsUpperS2;

    public static final int[] attrIdsUpperT2;

    public static final int[] attrIdsUpperU2;

    public static final int[] attrIdsUpperV2;

    public static final int[] attrIdsUpperW2;

    public static final int[] attrIdsUpperX2;

    public static final int[] attrIdsUpperY2;

    public static final int[] attrIdsUpperZ2;

    public static final int[] attrIdsLowerA3;

    public static final int[] attrIdsLowerB3;

    public static final int[] attrIdsLowerC3;

    public static final int[] attrIdsLowerD3;

    public static final int[] attrIdsLowerE3;

    public static final int[] attrIdsLowerF3;

    public static final int[] attrIdsLowerG3;

    public static final int[] attrIdsLowerH3;

    public static final int[] attrIdsLowerI3;

    public static final int[] attrIdsLowerJ3;

    public static final int[] attrIdsLowerK3;

    public static final int[] attrIdsLowerL3;

    public static final int[] attrIdsLowerM3;

    public static final int[] attrIdsLowerN3;

    public static final int[] attrIdsLowerO3;

    public static final int[] attrIdsLowerP3;

    public static final int[] attrIdsLowerQ3;

    public static final int[] attrIdsLowerR3;

    public static final int[] attrIdsLowerS3;

    public static final int[] attrIdsLowerT3;

    public static final int[] attrIdsLowerU3;

    public static final int[] attrIdsLowerV3;

    public static final int[] attrIdsLowerW3;

    public static final int[] attrIdsLowerX3;

    public static final int[] attrIdsLowerY3;

    public static final int[] attrIdsLowerZ3;

    public static final int[] attrIdsUpperA3;

    public static final int[] attrIdsUpperB3;

    public static final int[] attrIdsUpperC3;

    public static final int[] attrIdsUpperD3;

    public static final int[] attrIdsUpperE3;

    public static final int[] attrIdsUpperF3;

    public static final int[] attrIdsUpperG3;

    public static final int[] attrIdsUpperH3;

    public static final int[] attrIdsUpperI3;

    public static final int[] attrIdsUpperJ3;

    public static final int[] attrIdsUpperK3;

    public static final int[] attrIdsUpperL3;

    public static final int[] attrIdsUpperM3;

    public static final int[] attrIdsUpperN3;

    public static final int[] attrIdsUpperO3;

    public static final int[] attrIdsUpperP3;

    public static final int[] attrIdsUpperQ3;

    public static final int[] attrIdsUpperR3;

    public static final int[] attrIdsUpperS3;

    public static final int[] attrIdsUpperT3;

    public static final int[] attrIdsUpperU3;

    public static final int[] attrIdsUpperV3;

    public static final int[] attrIdsUpperW3;

    public static final int[] attrIdsUpperX3;

    public static final int[] attrIdsUpperY3;

    public static final int[] attrIdsUpperZ3;

    public static final int[] attrIdsLowerA4;

    public static final int[] attrIdsLowerB4;

    public static final int[] attrIdsLowerC4;

    public static final int[] attrIdsLowerD4;

    public static final int[] attrIdsLowerE4;

    public static final int[] attrIdsLowerF4;

    public static final int[] attrIdsLowerG4;

    public static final int[] attrIdsLowerH4;

    public static final int[] attrIdsLowerI4;

    public static final int[] attrIdsLowerJ4;

    public static final int[] attrIdsLowerK4;

    public static final int[] attrIdsLowerL4;

    public static final int[] attrIdsLowerM4;

    public static final int[] attrIdsLowerN4;

    public static final int[] attrIdsLowerO4;

    public static final int[] attrIdsLowerP4;

    public static final int[] attrIdsLowerQ4;

    public static final int[] attrIdsLowerR4;

    public static final int[] attrIdsLowerS4;

    public static final int[] attrIdsLowerT4;

    public static final int[] attrIdsLowerU4;

    public static final int[] attrIdsLowerV4;

    public static final int[] attrIdsLowerW4;

    public static final int[] attrIdsLowerX4;

    public static final int[] attrIdsLowerY4;

    public static final int[] attrIdsLowerZ4;

    public static final int[] attrIdsUpperA4;

    public static final int[] attrIdsUpperB4;

    public static final int[] attrIdsUpperC4;

    public static final int[] attrIdsUpperD4;

    public static final int[] attrIdsUpperE4;

    public static final int[] attrIdsUpperF4;

    public static final int[] attrIdsUpperG4;

    public static final int[] attrIdsUpperH4;

    public static final int[] attrIdsUpperI4;

    public static final int[] attrIdsUpperJ4;

    public static final int[] attrIdsUpperK4;

    public static final int[] attrIdsUpperL4;

    public static final int[] attrIdsUpperM4;

    public static final int[] attrIdsUpperN4;

    public static final int[] attrIdsUpperO4;

    public static final int[] attrIdsUpperP4;

    public static final int[] attrIdsUpperQ4;

    public static final int[] attrIdsUpperR4;

    public static final int[] attrIdsUpperS4;

    public static final int[] attrIdsUpperT4;

    public static final int[] attrIdsUpperU4;

    public static final int[] attrIdsUpperV4;

    public static final int[] attrIdsUpperW4;

    public static final int[] attrIdsUpperX4;

    public static final int[] attrIdsUpperY4;

    public static final int[] attrIdsUpperZ4;

    public static final int[] attrIdsLowerA5;

    public static final int[] attrIdsLowerB5;

    public static final int[] attrIdsLowerC5;

    public static final int[] attrIdsLowerD5;

    public static final int[] attrIdsLowerE5;

    public static final int[] attrIdsLowerF5;

    public static final int[] attrIdsLowerG5;

    public static final int[] attrIdsLowerH5;

    public static final int[] attrIdsLowerI5;

    public static final int[] attrIdsLowerJ5;

    public static final int[] attrIdsLowerK5;

    public static final int[] attrIdsLowerL5;

    public static final int[] attrIdsLowerM5;

    public static final int[] attrIdsLowerN5;

    public static final int[] attrIdsLowerO5;

    public static final int[] attrIdsLowerP5;

    public static final int[] attrIdsLowerQ5;

    public static final int[] attrIdsLowerR5;

    public static final int[] attrIdsLowerS5;

    public static final int[] attrIdsLowerT5;

    public static final int[] attrIdsLowerU5;

    public static final int[] attrIdsLowerV5;

    public static final int[] attrIdsLowerW5;

    public static final int[] attrIdsLowerX5;

    public static final int[] attrIdsLowerY5;

    public static final int[] attrIdsLowerZ5;

    public static final int[] attrIdsUpperA5;

    public static final int[] attrIdsUpperB5;

    public static final int[] attrIdsUpperC5;

    public static final int[] attrIdsUpperD5;

    public static final int[] attrIdsUpperE5;

    public static final int[] attrIdsUpperF5;

    public static final int[] attrIdsUpperG5;

    public static final int[] attrIdsUpperH5;

    public static final int[] attrIdsUpperI5;

    public static final int[] attrIdsUpperJ5;

    public static final int[] attrIdsUpperK5;

    public static final int[] attrIdsUpperL5;

    public static final int[] attrIdsUpperM5;

    public static final int[] attrIdsUpperN5;

    public static final int[] attrIdsUpperO5;

    public static final int[] attrIdsUpperP5;

    public static final int[] attrIdsUpperQ5;

    public static final int[] attrIdsUpperR5;

    public static final int[] attrIdsUpperS5;

    public static final int[] attrIdsUpperT5;

    public static final int[] attrIdsUpperU5;

    public static final int[] attrIdsUpperV5;

    public static final int[] attrIdsUpperW5;

    public static final int[] attrIdsUpperX5;

    public static final int[] attrIdsUpperY5;

    public static final int[] attrIdsUpperZ5;

    public static final int[] attrIdsLowerA6;

    public static final int[] attrIdsLowerB6;

    public static final int[] attrIdsLowerC6;

    public static final int[] attrIdsLowerD6;

    public static final int[] attrIdsLowerE6;

    public static final int[] attrIdsLowerF6;

    public static final int[] attrIdsLowerG6;

    public static final int[] attrIdsLowerH6;

    public static final int[] attrIdsLowerI6;

    public static final int[] attrIdsLowerJ6;

    public static final int[] attrIdsLowerK6;

    public static final int[] attrIdsLowerL6;

    public static final int[] attrIdsLowerM6;

    public static final int[] attrIdsLowerN6;

    public static final int[] attrIdsLowerO6;

    public static final int[] attrIdsLowerP6;

    /**
     * Last declared field. Its assignment is also the last statement of the static block, so a new
     * field placed after it keeps declaration order and assignment order aligned.
     */
    public static final int[] attrIdsLowerQ6;

    /**
     * The JVM runs this block once, when the class is initialized, before any of the fields can be
     * read. The statements execute top to bottom, but no assignment reads another field, so their
     * order does not change any result.
     */
    static
    {
        // Two consecutive decimal ids, 2130971259 and 2130971260, with no hex entries, so index 0
        // already holds an app id.
        attrIdsLowerA = (new int[] {
            2130971259, 2130971260
        });

        // Ten decimal ids in ascending order. Inserting a new id anywhere except at the end shifts
        // the index of every later entry by one.
        attrIdsLowerB = (new int[] {
            2130968715, 2130969160, 2130969223, 2130969854, 2130970626, 2130970627, 2130970641, 2130970658, 2130970660, 2130970983
        });

        // Holds 29 ids (10 + 10 + 9) in ascending order. Five of the six ids in attrIdsLowerG
        // below also appear here; only 2130969051 is missing.
        attrIdsLowerC = (new int[] {
            2130968726, 2130968736, 2130968737, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969196,
            2130969247, 2130969249, 2130969320, 2130969564, 2130969571, 2130969581, 2130969582, 2130969591, 2130969845, 2130969887,
            2130970084, 2130970301, 2130970461, 2130970497, 2130970498, 2130970777, 2130970781, 2130970967, 2130970982
        });

        // Holds the single hex id 0x10100b3. attrIdsLowerL1 and attrIdsUpperO3 have the same
        // contents but are separate array objects, so comparing them with == is false.
        attrIdsLowerD = (new int[] {
            0x10100b3
        });

        // Holds one hex id, so its length is 1 and the only valid index is 0.
        attrIdsLowerE = (new int[] {
            0x101013f
        });

        // A zero-length array. A loop over it runs no iterations, and index 0 is already out of
        // bounds.
        attrIdsLowerF = (new int[0]);

        // Six ids. 2130968726 and 2130968736 at index 0 and 1 are the same values that open
        // attrIdsLowerC.
        attrIdsLowerG = (new int[] {
            2130968726, 2130968736, 2130969051, 2130969564, 2130970781, 2130970982
        });

        // Two decimal ids, with no hex entry.
        attrIdsLowerH = (new int[] {
            2130969351, 2130969855
        });

        // One hex id at index 0, then three consecutive decimal ids, 2130971530 to 2130971532, at
        // index 1 to 3.
        attrIdsLowerI = (new int[] {
            0x10100af, 2130971530, 2130971531, 2130971532
        });

        // Five decimal ids in ascending order.
        attrIdsLowerJ = (new int[] {
            2130968655, 2130968904, 2130970410, 2130970490, 2130970977
        });

        // Eight entries: the hex id 0x10100f2 at index 0, then seven decimal ids starting at index
        // 1.
        attrIdsLowerK = (new int[] {
            0x10100f2, 2130968827, 2130968828, 2130970066, 2130970067, 2130970292, 2130970657, 2130970676
        });

        // Six hex ids and no decimal ones. attrIdsUpperC4 repeats the same six values in the same
        // order as its own object.
        attrIdsLowerL = (new int[] {
            0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
        });

        // Two hex ids. The second, 0x1010199, also opens attrIdsLowerN and is the only entry of
        // attrIdsUpperD4.
        attrIdsLowerM = (new int[] {
            0x10100d0, 0x1010199
        });

        // Four hex ids. 0x1010199 at index 0 is followed by three consecutive values, 0x1010449 to
        // 0x101044b.
        attrIdsLowerN = (new int[] {
            0x1010199, 0x1010449, 0x101044a, 0x101044b
        });

        // Three hex ids at index 0 to 2, followed by five decimal ids starting at index 3, for
        // eight entries.
        attrIdsLowerO = (new int[] {
            0x10100d4, 0x101048f, 0x1010540, 2130969320, 2130969352, 2130970052, 2130970053, 2130970757
        });

        // Four decimal ids. The values between 2130970747 and 2130970751 are absent here.
        attrIdsLowerP = (new int[] {
            2130970746, 2130970747, 2130970751, 2130970752
        });

        // Three consecutive decimal ids, 2130970041 to 2130970043.
        attrIdsLowerQ = (new int[] {
            2130970041, 2130970042, 2130970043
        });

        // Three consecutive decimal ids, 2130971110 to 2130971112.
        attrIdsLowerR = (new int[] {
            2130971110, 2130971111, 2130971112
        });

        // A zero-length array, like attrIdsLowerF; it holds no ids.
        attrIdsLowerS = (new int[0]);

        // The hex id 0x1010119 at index 0, then three decimal ids.
        attrIdsLowerT = (new int[] {
            0x1010119, 2130970735, 2130970965, 2130970966
        });

        // The hex id 0x1010142 at index 0, then three consecutive decimal ids, 2130970956 to
        // 2130970958.
        attrIdsLowerU = (new int[] {
            0x1010142, 2130970956, 2130970957, 2130970958
        });

        // Seven hex ids and no decimal ones, in ascending order.
        attrIdsLowerV = (new int[] {
            0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393
        });

        // Holds 22 entries: 0x1010034 at index 0 and 21 decimal ids at index 1 to 21.
        attrIdsLowerW = (new int[] {
            0x1010034, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130969274, 2130969276, 2130969280, 2130969282,
            2130969285, 2130969287, 2130969288, 2130969289, 2130969324, 2130969399, 2130969445, 2130969454, 2130969955, 2130970058,
            2130970857, 2130970913
        });

        // The largest array in the first run: 127 entries. Two hex ids sit at index 0 and 1, and
        // 125 decimal ids sit at index 2 to 126. Counted by source line, that is twelve lines of
        // ten plus a final line of seven.
        attrIdsLowerX = (new int[] {
            0x1010057, 0x10100ae, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612,
            2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623,
            2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633,
            2130968634, 2130968635, 2130968636, 2130968637, 2130968647, 2130968656, 2130968657, 2130968658, 2130968659, 2130968717,
            2130968790, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968830, 2130968831, 2130968997, 2130969007,
            2130969066, 2130969067, 2130969068, 2130969070, 2130969071, 2130969072, 2130969073, 2130969090, 2130969092, 2130969103,
            2130969141, 2130969235, 2130969240, 2130969241, 2130969254, 2130969259, 2130969294, 2130969295, 2130969314, 2130969315,
            2130969317, 2130969581, 2130969828, 2130970062, 2130970063, 2130970064, 2130970065, 2130970068, 2130970069, 2130970070,
            2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970384, 2130970385, 2130970386, 2130970460,
            2130970462, 2130970518, 2130970521, 2130970522, 2130970523, 2130970603, 2130970613, 2130970617, 2130970618, 2130970725,
            2130970726, 2130970795, 2130970880, 2130970882, 2130970883, 2130970884, 2130970886, 2130970887, 2130970888, 2130970889,
            2130970901, 2130970902, 2130970993, 2130970994, 2130971007, 2130971008, 2130971085, 2130971927, 2130971928, 2130971929,
            2130971930, 2130971931, 2130971932, 2130971933, 2130971934, 2130971935, 2130971936
        });

        // Two decimal ids. 2130970543 also appears in attrIdsUpperD3 and attrIdsUpperL4.
        attrIdsLowerY = (new int[] {
            2130968706, 2130970543
        });

        // Fifteen consecutive decimal ids, 2130968673 to 2130968687. The last equals the first
        // plus 14.
        attrIdsLowerZ = (new int[] {
            2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
            2130968683, 2130968684, 2130968685, 2130968686, 2130968687
        });

        // Holds the single id 2130971420, the same as attrIdsUpperB, but it is a distinct object,
        // so Arrays.equals on the two is true while == is false.
        attrIdsUpperA = (new int[] {
            2130971420
        });

        // Same single value as attrIdsUpperA. Writing to one of the two arrays does not change the
        // other.
        attrIdsUpperB = (new int[] {
            2130971420
        });

        // Two decimal ids.
        attrIdsUpperC = (new int[] {
            2130970190, 2130970224
        });

        // The hex id 0x1010121 at index 0, then one decimal id. attrIdsUpperY0 also starts with
        // 0x1010121.
        attrIdsUpperD = (new int[] {
            0x1010121, 2130968725
        });

        // The hex id 0x101030e, then 2130970617, which also appears inside attrIdsLowerX.
        attrIdsUpperE = (new int[] {
            0x101030e, 2130970617
        });

        // Twelve decimal ids (10 + 2) in ascending order.
        attrIdsUpperF = (new int[] {
            2130968727, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130969585, 2130969586, 2130970183, 2130970333,
            2130971081, 2130971082
        });

        // Two decimal ids.
        attrIdsUpperG = (new int[] {
            2130970192, 2130971926
        });

        // Three decimal ids. 2130968983 to 2130968985 are skipped here.
        attrIdsUpperH = (new int[] {
            2130968981, 2130968982, 2130968986
        });

        // One decimal id.
        attrIdsUpperI = (new int[] {
            2130971481
        });

        // The hex id 0x1010139 at index 0, then eight decimal ids, for nine entries.
        attrIdsUpperJ = (new int[] {
            0x1010139, 2130969569, 2130969846, 2130970222, 2130970645, 2130970647, 2130971017, 2130971020, 2130971022
        });

        // Four decimal ids: 2130968877, 2130968878, 2130968879 and 2130968881. Together with the
        // next array they cover 2130968876 to 2130968881 with no overlap.
        attrIdsUpperK = (new int[] {
            2130968877, 2130968878, 2130968879, 2130968881
        });

        // Holds 2130968876 and 2130968880, the two values in that range that attrIdsUpperK leaves
        // out.
        attrIdsUpperL = (new int[] {
            2130968876, 2130968880
        });

        // Twelve decimal ids. 2130968738 at index 0 also appears in several later arrays, such as
        // attrIdsUpperQ.
        attrIdsUpperM = (new int[] {
            2130968738, 2130969320, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969572, 2130970300, 2130970375,
            2130970377, 2130970378
        });

        // Twelve consecutive decimal ids, 2130968762 to 2130968773.
        attrIdsUpperN = (new int[] {
            2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771,
            2130968772, 2130968773
        });

        // Four decimal ids.
        attrIdsUpperO = (new int[] {
            2130969220, 2130969595, 2130969906, 2130970622
        });

        // The hex id 0x1010140, then one decimal id.
        attrIdsUpperP = (new int[] {
            0x1010140, 2130969878
        });

        // Holds 22 entries: three hex ids at index 0 to 2 and 19 decimal ids from index 3. The
        // seven ids of attrIdsUpperQ1 sit here at index 13 to 19, so the same id has a different
        // index in each array.
        attrIdsUpperQ = (new int[] {
            0x101011f, 0x1010120, 0x1010440, 2130968738, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968782,
            2130968783, 2130968784, 2130969477, 2130970119, 2130970120, 2130970123, 2130970375, 2130970377, 2130970378, 2130970381,
            2130970634, 2130970637
        });

        // Three consecutive decimal ids.
        attrIdsUpperR = (new int[] {
            2130969613, 2130969614, 2130969615
        });

        // One decimal id.
        attrIdsUpperS = (new int[] {
            2130968666
        });

        // One decimal id, 2130968576.
        attrIdsUpperT = (new int[] {
            2130968576
        });

        // Two decimal ids.
        attrIdsUpperU = (new int[] {
            2130968889, 2130970662
        });

        // Five decimal ids. The last, 2130970582, is also the second entry of attrIdsUpperN3.
        attrIdsUpperV = (new int[] {
            2130968891, 2130969400, 2130970051, 2130970416, 2130970582
        });

        // Two decimal ids.
        attrIdsUpperW = (new int[] {
            2130970517, 2130970642
        });

        // Thirteen entries: 0x101013f and 0x1010140 at index 0 and 1, then eleven decimal ids.
        // These include 2130969125 to 2130969131 except 2130969127 and 2130969130, both of which
        // attrIdsLowerQ4 has.
        attrIdsUpperX = (new int[] {
            0x101013f, 0x1010140, 2130968898, 2130968899, 2130968900, 2130968903, 2130968905, 2130968907, 2130969125, 2130969126,
            2130969128, 2130969129, 2130969131
        });

        // Ten consecutive decimal ids, 2130968909 to 2130968918.
        attrIdsUpperY = (new int[] {
            2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918
        });

        // Two decimal ids.
        attrIdsUpperZ = (new int[] {
            2130968935, 2130968937
        });

        // Holds 27 decimal ids (10 + 10 + 7) in ascending order, with gaps such as 2130968926 to
        // 2130968928 left out.
        attrIdsLowerA0 = (new int[] {
            2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968929, 2130968932, 2130968933,
            2130968934, 2130968938, 2130968942, 2130968947, 2130968950, 2130968951, 2130968952, 2130968954, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968959, 2130968960, 2130968962, 2130968963, 2130968964
        });

        // Six decimal ids.
        attrIdsLowerB0 = (new int[] {
            2130968927, 2130968928, 2130968930, 2130968931, 2130968941, 2130968966
        });

        // Twenty decimal ids in ascending order. Several of them, such as 2130968929 and
        // 2130968932, also appear in attrIdsLowerA0.
        attrIdsLowerC0 = (new int[] {
            2130968926, 2130968929, 2130968932, 2130968933, 2130968942, 2130968944, 2130968945, 2130968946, 2130968948, 2130968950,
            2130968951, 2130968952, 2130968953, 2130968954, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966
        });

        // Three hex ids at index 0 to 2, then five decimal ids from index 3.
        attrIdsLowerD0 = (new int[] {
            0x1010095, 0x1010098, 0x1010220, 2130968644, 2130968967, 2130968970, 2130969248, 2130969841
        });

        // Fourteen decimal ids.
        attrIdsLowerE0 = (new int[] {
            2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968983, 2130968984, 2130968985, 2130968987,
            2130968988, 2130968989, 2130968990, 2130968991
        });

        // Two hex ids, 0x1010119 and 0x101014f. attrIdsUpperW4 holds the same pair as a separate
        // object.
        attrIdsLowerF0 = (new int[] {
            0x1010119, 0x101014f
        });

        // Three hex ids, then 2130969244, 2130970787 and 2130970788. attrIdsUpperP4 contains all
        // six of these and adds 0x101036b and 0x101036c at index 3 and 4, which moves these three
        // decimal ids from index 3 to 5 there.
        attrIdsLowerG0 = (new int[] {
            0x10101ef, 0x10101f0, 0x10101f1, 2130969244, 2130970787, 2130970788
        });

        // One decimal id.
        attrIdsLowerH0 = (new int[] {
            2130971685
        });

        // Eight decimal ids.
        attrIdsLowerI0 = (new int[] {
            2130971687, 2130971688, 2130971689, 2130971723, 2130971731, 2130971732, 2130971874, 2130971875
        });

        // The hex id 0x1010108, then three consecutive decimal ids, 2130968994 to 2130968996.
        attrIdsLowerJ0 = (new int[] {
            0x1010108, 2130968994, 2130968995, 2130968996
        });

        // Holds 42 entries: seven hex ids at index 0 to 6 and 35 decimal ids at index 7 to 41.
        attrIdsLowerK0 = (new int[] {
            0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 2130969000, 2130969001, 2130969005,
            2130969006, 2130969008, 2130969009, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017,
            2130969018, 2130969023, 2130969024, 2130969025, 2130969027, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
            2130969049, 2130969050, 2130969338, 2130969570, 2130969592, 2130969597, 2130970553, 2130970634, 2130970637, 2130970652,
            2130970903, 2130970919
        });

        // Seven decimal ids. The last two, 2130970623 and 2130970680, also end attrIdsLowerV2.
        attrIdsLowerL0 = (new int[] {
            2130968999, 2130969019, 2130969020, 2130969021, 2130970623, 2130970677, 2130970680
        });

        // Three decimal ids.
        attrIdsLowerM0 = (new int[] {
            2130968727, 2130970900, 2130970918
        });

        // Three decimal ids.
        attrIdsLowerN0 = (new int[] {
            2130969847, 2130969850, 2130969851
        });

        // Eleven consecutive decimal ids, 2130969175 to 2130969185.
        attrIdsLowerO0 = (new int[] {
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969185
        });

        // Four decimal ids. The first three also appear in attrIdsLowerI5, and the last also
        // appears in attrIdsUpperM1.
        attrIdsLowerP0 = (new int[] {
            2130968788, 2130969139, 2130970329, 2130970557
        });

        // Two decimal ids.
        attrIdsLowerQ0 = (new int[] {
            2130969040, 2130969043
        });

        // Three decimal ids. 2130970170 at index 1 is the only entry of attrIdsUpperZ3.
        attrIdsLowerR0 = (new int[] {
            2130969041, 2130970170, 2130970625
        });

        // Holds 23 decimal ids (10 + 10 + 3).
        attrIdsLowerS0 = (new int[] {
            2130969057, 2130969058, 2130969059, 2130969132, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969360, 2130969361, 2130969370, 2130969463, 2130970188, 2130970584, 2130970586, 2130970758, 2130970967, 2130970969,
            2130970970, 2130970978, 2130970992
        });

        // Two consecutive decimal ids.
        attrIdsLowerT0 = (new int[] {
            2130969969, 2130969970
        });

        // Seven decimal ids.
        attrIdsLowerU0 = (new int[] {
            2130968668, 2130968669, 2130969227, 2130969856, 2130970054, 2130970055, 2130971923
        });

        // The single hex id 0x10101a5. It also opens attrIdsLowerX0 and attrIdsUpperI1.
        attrIdsLowerV0 = (new int[] {
            0x10101a5
        });

        // Three decimal ids.
        attrIdsLowerW0 = (new int[] {
            2130969860, 2130969861, 2130971924
        });

        // Three hex ids at index 0 to 2, then two decimal ids at index 3 and 4.
        attrIdsLowerX0 = (new int[] {
            0x10101a5, 0x101031f, 0x1010647, 2130968667, 2130969927
        });

        // The hex id 0x1010107, then three decimal ids.
        attrIdsLowerY0 = (new int[] {
            0x1010107, 2130968825, 2130968832, 2130968833
        });

        // Two decimal ids.
        attrIdsLowerZ0 = (new int[] {
            2130968972, 2130968973
        });

        // Two decimal ids.
        attrIdsUpperA0 = (new int[] {
            2130971439, 2130971441
        });

        // Holds 124 entries: 27 hex ids at index 0 to 26 and 97 decimal ids at index 27 to 123.
        // attrIdsUpperF0 and attrIdsUpperG0 start with much of the same list, so a shared id can
        // sit at a different index in each.
        attrIdsUpperB0 = (new int[] {
            0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f,
            0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325,
            0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 2130968688, 2130968689, 2130968758,
            2130968759, 2130968760, 2130968974, 2130969114, 2130969115, 2130969272, 2130969421, 2130969422, 2130969423, 2130969424,
            2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969435,
            2130969436, 2130969437, 2130969438, 2130969439, 2130969538, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975,
            2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985,
            2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995,
            2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005,
            2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015,
            2130970016, 2130970018, 2130970019, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030,
            2130970033, 2130970046, 2130970259, 2130970260, 2130970395, 2130970417, 2130970456, 2130970512, 2130970513, 2130970514,
            2130971025, 2130971027, 2130971029, 2130971090
        });

        // Holds 115 entries: 25 hex ids at index 0 to 24 and 90 decimal ids from index 25. Its hex
        // part includes values such as 0x10100d5 to 0x10100d9 that attrIdsUpperB0 does not list.
        attrIdsUpperC0 = (new int[] {
            0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f6,
            0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10103b3, 0x10103b4,
            0x10103b5, 0x10103b6, 0x1010440, 0x101053b, 0x101053c, 2130968758, 2130968759, 2130968760, 2130968974, 2130969031,
            2130969032, 2130969033, 2130969034, 2130969035, 2130969111, 2130969114, 2130969115, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969538, 2130969962, 2130969971, 2130969972, 2130969973,
            2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983,
            2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993,
            2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003,
            2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013,
            2130970014, 2130970015, 2130970016, 2130970018, 2130970019, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028,
            2130970029, 2130970030, 2130970033, 2130970038, 2130970046
        });

        // Four consecutive decimal ids, 2130970530 to 2130970533.
        attrIdsUpperD0 = (new int[] {
            2130970530, 2130970531, 2130970532, 2130970533
        });

        // Two decimal ids.
        attrIdsUpperE0 = (new int[] {
            2130969117, 2130970424
        });

        // Holds 108 entries. Its first 27 are the same hex ids, in the same order, as
        // attrIdsUpperB0, followed by 81 decimal ids. Compared with attrIdsUpperB0, it lacks
        // 2130969115 and adds 2130970261.
        attrIdsUpperF0 = (new int[] {
            0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f,
            0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325,
            0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 2130968688, 2130968689, 2130968758,
            2130968759, 2130968760, 2130968974, 2130969114, 2130969272, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
            2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969435, 2130969436,
            2130969437, 2130969438, 2130969439, 2130969538, 2130969971, 2130969972, 2130969973, 2130969977, 2130969981, 2130969982,
            2130969983, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994,
            2130969995, 2130969996, 2130969997, 2130970000, 2130970005, 2130970006, 2130970009, 2130970010, 2130970011, 2130970012,
            2130970013, 2130970014, 2130970015, 2130970016, 2130970018, 2130970019, 2130970024, 2130970025, 2130970026, 2130970027,
            2130970028, 2130970029, 2130970030, 2130970033, 2130970046, 2130970259, 2130970260, 2130970261, 2130970395, 2130970417,
            2130970456, 2130970512, 2130970513, 2130970514, 2130971025, 2130971027, 2130971029, 2130971090
        });

        // Holds 122 entries: 29 hex ids and 93 decimal ids. It matches attrIdsUpperB0 through
        // index 12 and then inserts 0x10101b5 and 0x10101b6 at index 13 and 14, so every later
        // shared id sits two places further on than in that array.
        attrIdsUpperG0 = (new int[] {
            0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f,
            0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323,
            0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 2130968688,
            2130968689, 2130968758, 2130968759, 2130968760, 2130968974, 2130969110, 2130969114, 2130969115, 2130969229, 2130969272,
            2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
            2130969431, 2130969432, 2130969433, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969538, 2130969971,
            2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981,
            2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969990, 2130969991, 2130969992,
            2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002,
            2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970013,
            2130970014, 2130970015, 2130970016, 2130970018, 2130970019, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028,
            2130970029, 2130970030, 2130970033, 2130970046, 2130970259, 2130970260, 2130970395, 2130970417, 2130970456, 2130970514,
            2130971027, 2130971029
        });

        // Ten decimal ids.
        attrIdsUpperH0 = (new int[] {
            2130971690, 2130971691, 2130971692, 2130971693, 2130971694, 2130971708, 2130971709, 2130971710, 2130971711, 2130971712
        });

        // The hex id 0x101011f, then five decimal ids.
        attrIdsUpperI0 = (new int[] {
            0x101011f, 2130971678, 2130971679, 2130971680, 2130971874, 2130971875
        });

        // Two decimal ids.
        attrIdsUpperJ0 = (new int[] {
            2130969926, 2130970754
        });

        // The hex id 0x10100b3, then six decimal ids.
        attrIdsUpperK0 = (new int[] {
            0x10100b3, 2130969966, 2130969967, 2130969968, 2130970017, 2130970031, 2130970032
        });

        // One decimal id.
        attrIdsUpperL0 = (new int[] {
            2130971703
        });

        // One decimal id.
        attrIdsUpperM0 = (new int[] {
            2130969036
        });

        // Eleven decimal ids.
        attrIdsUpperN0 = (new int[] {
            2130968714, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199,
            2130970219
        });

        // Four decimal ids.
        attrIdsUpperO0 = (new int[] {
            2130968936, 2130968939, 2130968943, 2130968949
        });

        // Three decimal ids.
        attrIdsUpperP0 = (new int[] {
            2130969200, 2130970996, 2130971937
        });

        // Fourteen decimal ids, all of which also appear in attrIdsUpperC3. That array adds nine
        // more, for 23.
        attrIdsUpperQ0 = (new int[] {
            2130968652, 2130968653, 2130968756, 2130968757, 2130968819, 2130970453, 2130970454, 2130970588, 2130970589, 2130970590,
            2130970591, 2130970592, 2130971015, 2130971049
        });

        // Twelve decimal ids.
        attrIdsUpperR0 = (new int[] {
            2130971667, 2130971668, 2130971669, 2130971670, 2130971673, 2130971734, 2130971735, 2130971777, 2130971870, 2130971871,
            2130971876, 2130971877
        });

        // Six consecutive hex ids, 0x10101f2 to 0x10101f7, at index 0 to 5, then six decimal ids
        // at index 6 to 11.
        attrIdsUpperS0 = (new int[] {
            0x10101f2, 0x10101f3, 0x10101f4, 0x10101f5, 0x10101f6, 0x10101f7, 2130969236, 2130969237, 2130969238, 2130969242,
            2130970304, 2130970464
        });

        // Two consecutive decimal ids.
        attrIdsUpperT0 = (new int[] {
            2130971882, 2130971883
        });

        // Two decimal ids.
        attrIdsUpperU0 = (new int[] {
            2130971723, 2130971874
        });

        // One decimal id.
        attrIdsUpperV0 = (new int[] {
            2130969297
        });

        // Eleven decimal ids.
        attrIdsUpperW0 = (new int[] {
            2130968645, 2130968646, 2130969187, 2130969262, 2130969263, 2130969264, 2130969267, 2130969842, 2130969843, 2130970179,
            2130970493
        });

        // Two decimal ids, both of which also appear in attrIdsLowerH4.
        attrIdsUpperX0 = (new int[] {
            2130971744, 2130971746
        });

        // The hex id 0x1010121, then seven decimal ids, for eight entries.
        attrIdsUpperY0 = (new int[] {
            0x1010121, 2130969268, 2130970082, 2130970083, 2130970330, 2130970398, 2130970399, 2130970664
        });

        // Two decimal ids.
        attrIdsUpperZ0 = (new int[] {
            2130970750, 2130970753
        });

        // Eight decimal ids.
        attrIdsLowerA1 = (new int[] {
            2130968703, 2130968705, 2130968755, 2130969065, 2130969284, 2130969476, 2130970724, 2130970939
        });

        // The single id 2130969320, which also appears in many other arrays, including
        // attrIdsLowerC, attrIdsLowerO and attrIdsLowerQ3.
        attrIdsLowerB1 = (new int[] {
            2130969320
        });

        // The single id 2130969887, which also appears in attrIdsLowerC and attrIdsLowerY3.
        attrIdsLowerC1 = (new int[] {
            2130969887
        });

        // Two consecutive decimal ids.
        attrIdsLowerD1 = (new int[] {
            2130969318, 2130969319
        });

        // The single id 2130971071, which is also the last entry of attrIdsLowerL2.
        attrIdsLowerE1 = (new int[] {
            2130971071
        });

        // Eight decimal ids.
        attrIdsLowerF1 = (new int[] {
            2130971723, 2130971731, 2130971732, 2130971737, 2130971738, 2130971739, 2130971874, 2130971875
        });

        // Two consecutive ids, 2130969310 and 2130969311. The next array continues the run at
        // 2130969312.
        attrIdsLowerG1 = (new int[] {
            2130969310, 2130969311
        });

        // Two consecutive ids, 2130969312 and 2130969313.
        attrIdsLowerH1 = (new int[] {
            2130969312, 2130969313
        });

        // Five decimal ids.
        attrIdsLowerI1 = (new int[] {
            2130969591, 2130969609, 2130970856, 2130970921, 2130970930
        });

        // Six decimal ids.
        attrIdsLowerJ1 = (new int[] {
            2130969056, 2130969320, 2130969362, 2130969570, 2130970652, 2130970671
        });

        // Two consecutive ids. attrIdsLowerS1 holds only the first of them.
        attrIdsLowerK1 = (new int[] {
            2130968774, 2130968775
        });

        // The single hex id 0x10100b3, the same as attrIdsLowerD but a separate object.
        attrIdsLowerL1 = (new int[] {
            0x10100b3
        });

        // Three consecutive decimal ids.
        attrIdsLowerM1 = (new int[] {
            2130969472, 2130969473, 2130969474
        });

        // Twelve decimal ids.
        attrIdsLowerN1 = (new int[] {
            2130969587, 2130970628, 2130970629, 2130970678, 2130970845, 2130970846, 2130970847, 2130970848, 2130970849, 2130970850,
            2130970851, 2130971083
        });

        // Twelve decimal ids.
        attrIdsLowerO1 = (new int[] {
            2130968660, 2130968661, 2130969251, 2130969252, 2130969253, 2130969401, 2130969402, 2130969908, 2130970187, 2130970648,
            2130970649, 2130970650
        });

        // Ten decimal ids.
        attrIdsLowerP1 = (new int[] {
            2130969965, 2130970021, 2130970022, 2130970023, 2130970034, 2130970035, 2130970036, 2130970037, 2130970039, 2130970045
        });

        // Two decimal ids.
        attrIdsLowerQ1 = (new int[] {
            2130969372, 2130969373
        });

        // Holds 17 entries: 0x101000e at index 0 and 16 decimal ids from index 1.
        attrIdsLowerR1 = (new int[] {
            0x101000e, 2130968738, 2130968739, 2130968789, 2130969320, 2130969338, 2130969379, 2130969380, 2130969570, 2130969590,
            2130970186, 2130970488, 2130970553, 2130970634, 2130970637, 2130970652, 2130971068
        });

        // The single id 2130968774, equal to index 0 of attrIdsLowerK1.
        attrIdsLowerS1 = (new int[] {
            2130968774
        });

        // Two decimal ids.
        attrIdsLowerT1 = (new int[] {
            2130969898, 2130970059
        });

        // The hex id 0x10100af, then one decimal id.
        attrIdsLowerU1 = (new int[] {
            0x10100af, 2130971455
        });

        // The hex id 0x10100b3, then four consecutive decimal ids, 2130971421 to 2130971424.
        attrIdsLowerV1 = (new int[] {
            0x10100b3, 2130971421, 2130971422, 2130971423, 2130971424
        });

        // Seven consecutive decimal ids, 2130969446 to 2130969452.
        attrIdsLowerW1 = (new int[] {
            2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452
        });

        // Five hex ids at index 0 to 4, then five decimal ids at index 5 to 9.
        attrIdsLowerX1 = (new int[] {
            0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 2130969444, 2130969453, 2130969454, 2130969455, 2130971038
        });

        // Two hex ids, then one decimal id at index 2.
        attrIdsLowerY1 = (new int[] {
            0x1010109, 0x1010200, 2130969465
        });

        // Three hex ids. attrIdsUpperA1 keeps the first and third and drops 0x10100d0.
        attrIdsLowerZ1 = (new int[] {
            0x1010003, 0x10100d0, 0x10100d1
        });

        // Two hex ids. With 0x10100d0 missing, 0x10100d1 is at index 1 here but at index 2 in
        // attrIdsLowerZ1.
        attrIdsUpperA1 = (new int[] {
            0x1010003, 0x10100d1
        });

        // Two decimal ids.
        attrIdsUpperB1 = (new int[] {
            2130969039, 2130969464
        });

        // Two decimal ids.
        attrIdsUpperC1 = (new int[] {
            2130970020, 2130970040
        });

        // 0x101011f and 0x1010120 at index 0 and 1, then eight decimal ids. That same hex pair
        // opens many later arrays.
        attrIdsUpperD1 = (new int[] {
            0x101011f, 0x1010120, 2130971666, 2130971672, 2130971702, 2130971707, 2130971714, 2130971740, 2130971774, 2130971778
        });

        // Two decimal ids.
        attrIdsUpperE1 = (new int[] {
            2130969470, 2130969471
        });

        // Six decimal ids.
        attrIdsUpperF1 = (new int[] {
            2130969201, 2130969202, 2130969205, 2130970960, 2130970961, 2130970963
        });

        // Holds 29 decimal ids. attrIdsLowerS4 has all of them and adds 2130968649 and 2130968651,
        // which moves most shared ids two places later there.
        attrIdsUpperG1 = (new int[] {
            2130968650, 2130968729, 2130969381, 2130969382, 2130969383, 2130970366, 2130970419, 2130970420, 2130970487, 2130970494,
            2130970495, 2130970496, 2130970547, 2130970548, 2130970556, 2130970558, 2130970559, 2130970560, 2130970561, 2130970563,
            2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970570, 2130970571, 2130971084
        });

        // Twelve hex ids and no decimal ones.
        attrIdsUpperH1 = (new int[] {
            0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511,
            0x1010512, 0x1010513
        });

        // Two hex ids: 0x10101a5, then 0x1010514.
        attrIdsUpperI1 = (new int[] {
            0x10101a5, 0x1010514
        });

        // Two decimal ids.
        attrIdsUpperJ1 = (new int[] {
            2130969485, 2130969486
        });

        // One decimal id.
        attrIdsUpperK1 = (new int[] {
            2130969260
        });

        // Four decimal ids.
        attrIdsUpperL1 = (new int[] {
            2130969875, 2130969882, 2130969885, 2130969886
        });

        // Two decimal ids.
        attrIdsUpperM1 = (new int[] {
            2130970326, 2130970557
        });

        // The hex pair 0x101011f and 0x1010120, then 2130971714 and 2130971774, which
        // attrIdsUpperD1 also contains after the same hex pair.
        attrIdsUpperN1 = (new int[] {
            0x101011f, 0x1010120, 2130971714, 2130971774
        });

        // Fourteen decimal ids.
        attrIdsUpperO1 = (new int[] {
            2130968671, 2130968785, 2130968807, 2130969140, 2130969186, 2130969835, 2130969836, 2130969837, 2130969838, 2130970361,
            2130970555, 2130970562, 2130970580, 2130971916
        });

        // The hex pair, then 2130971705. attrIdsUpperZ5 holds these same three and adds one more
        // id at index 3.
        attrIdsUpperP1 = (new int[] {
            0x101011f, 0x1010120, 2130971705
        });

        // Seven decimal ids, which also appear in attrIdsUpperQ at index 13 to 19. Here they sit
        // at index 0 to 6.
        attrIdsUpperQ1 = (new int[] {
            2130970119, 2130970120, 2130970123, 2130970375, 2130970377, 2130970378, 2130970381
        });

        // Holds 19 entries: twelve hex ids at index 0 to 11, then seven decimal ids.
        attrIdsUpperR1 = (new int[] {
            0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
            0x10103fa, 0x1010440, 2130969189, 2130969469, 2130970259, 2130970261, 2130971025, 2130971027, 2130971029
        });

        // Holds 21 entries: ten hex ids, then eleven decimal ids. attrIdsUpperX1 is the same
        // except for its last five, which run 2130971917 to 2130971921 where these run 2130971918
        // to 2130971922.
        attrIdsUpperS1 = (new int[] {
            0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440,
            2130969189, 2130969469, 2130970259, 2130970261, 2130971027, 2130971029, 2130971918, 2130971919, 2130971920, 2130971921,
            2130971922
        });

        // A zero-length array, like attrIdsLowerF.
        attrIdsUpperT1 = (new int[0]);

        // Another zero-length array, created as its own object.
        attrIdsUpperU1 = (new int[0]);

        // The last of the zero-length arrays. There are five in all: attrIdsLowerF, attrIdsLowerS
        // and these three.
        attrIdsUpperV1 = (new int[0]);

        // Twelve decimal ids.
        attrIdsUpperW1 = (new int[] {
            2130969189, 2130969272, 2130969469, 2130969921, 2130970261, 2130970395, 2130970400, 2130970401, 2130970402, 2130970403,
            2130970681, 2130971027
        });

        // Also 21 entries. It shares its first 16 with attrIdsUpperS1 in the same order, and only
        // index 16 to 20 differ.
        attrIdsUpperX1 = (new int[] {
            0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440,
            2130969189, 2130969469, 2130970259, 2130970261, 2130971027, 2130971029, 2130971917, 2130971918, 2130971919, 2130971920,
            2130971921
        });

        // Thirteen decimal ids.
        attrIdsUpperY1 = (new int[] {
            2130969469, 2130970261, 2130970262, 2130970263, 2130970337, 2130970339, 2130970340, 2130971031, 2130971032, 2130971033,
            2130971087, 2130971088, 2130971089
        });

        // Two decimal ids.
        attrIdsUpperZ1 = (new int[] {
            2130969914, 2130969923
        });

        // Nine decimal ids.
        attrIdsLowerA2 = (new int[] {
            2130969053, 2130969911, 2130969912, 2130969913, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920
        });

        // Four decimal ids.
        attrIdsLowerB2 = (new int[] {
            2130969583, 2130969915, 2130969922, 2130971079
        });

        // Eight decimal ids.
        attrIdsLowerC2 = (new int[] {
            2130971723, 2130971731, 2130971732, 2130971857, 2130971858, 2130971873, 2130971874, 2130971875
        });

        // Holds 76 entries: nine hex ids at index 0 to 8 and 67 decimal ids from index 9. The last
        // entries, 2130970184 and 2130970192, are the two decimal ids of attrIdsUpperL3.
        attrIdsLowerD2 = (new int[] {
            0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5, 0x10103b6, 2130968758,
            2130968759, 2130968760, 2130968974, 2130969114, 2130969115, 2130969538, 2130969971, 2130969972, 2130969973, 2130969974,
            2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984,
            2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994,
            2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004,
            2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015,
            2130970016, 2130970018, 2130970019, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030,
            2130970033, 2130970046, 2130970184, 2130970192, 2130970221, 2130970226
        });

        // Holds 51 consecutive decimal ids, 2130969487 to 2130969537. The count is 2130969537 -
        // 2130969487 + 1 = 51.
        attrIdsLowerE2 = (new int[] {
            2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
            2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506,
            2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
            2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536,
            2130969537
        });

        // Nine consecutive decimal ids, 2130970344 to 2130970352.
        attrIdsLowerF2 = (new int[] {
            2130970344, 2130970345, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351, 2130970352
        });

        // Holds 71 decimal ids (seven lines of ten plus one), in ascending order.
        attrIdsLowerG2 = (new int[] {
            2130968761, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816,
            2130968817, 2130968818, 2130969204, 2130969210, 2130969211, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969231, 2130969232, 2130969233, 2130969234, 2130969347, 2130969542, 2130969563, 2130969829, 2130969830, 2130969831,
            2130969832, 2130969833, 2130969834, 2130969907, 2130970362, 2130970363, 2130970364, 2130970413, 2130970415, 2130970431,
            2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439, 2130970440, 2130970441,
            2130970442, 2130970443, 2130970444, 2130970445, 2130970446, 2130970447, 2130970448, 2130970449, 2130970450, 2130970451,
            2130970452, 2130970572, 2130970573, 2130970574, 2130970576, 2130970577, 2130970578, 2130970579, 2130970599, 2130970610,
            2130970962
        });

        // Five hex ids at index 0 to 4, then four decimal ids.
        attrIdsLowerH2 = (new int[] {
            0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 2130969249, 2130969257, 2130970194, 2130970651
        });

        // Four hex ids and no decimal ones.
        attrIdsLowerI2 = (new int[] {
            0x10100b3, 0x10100f4, 0x10100f5, 0x1010181
        });

        // Two decimal ids.
        attrIdsLowerJ2 = (new int[] {
            2130969844, 2130969848
        });

        // Two consecutive hex ids, 0x10102ac and 0x10102ad.
        attrIdsLowerK2 = (new int[] {
            0x10102ac, 0x10102ad
        });

        // Two hex ids and three decimal ids. attrIdsLowerJ3 has the first four of these without
        // the final 2130971071.
        attrIdsLowerL2 = (new int[] {
            0x10100b2, 0x10101f8, 2130969339, 2130969340, 2130971071
        });

        // Three hex ids at index 0 to 2, then three decimal ids.
        attrIdsLowerM2 = (new int[] {
            0x10100f4, 0x10100f5, 0x1010119, 2130970639, 2130970640, 2130970736
        });

        // Three decimal ids.
        attrIdsLowerN2 = (new int[] {
            2130969028, 2130969826, 2130969827
        });

        // Nineteen consecutive decimal ids, 2130970090 to 2130970108.
        attrIdsLowerO2 = (new int[] {
            2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099,
            2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108
        });

        // Holds 26 decimal ids.
        attrIdsLowerP2 = (new int[] {
            2130968672, 2130968727, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130969957,
            2130969958, 2130969959, 2130969960, 2130970077, 2130970114, 2130970115, 2130971039, 2130971040, 2130971041, 2130971042,
            2130971043, 2130971044, 2130971045, 2130971046, 2130971072, 2130971942
        });

        // Three decimal ids.
        attrIdsLowerQ2 = (new int[] {
            2130968692, 2130970124, 2130970463
        });

        // Four consecutive decimal ids, 2130968730 to 2130968733.
        attrIdsLowerR2 = (new int[] {
            2130968730, 2130968731, 2130968732, 2130968733
        });

        // Six consecutive decimal ids, 2130970142 to 2130970147.
        attrIdsLowerS2 = (new int[] {
            2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147
        });

        // The hex id 0x1010220, then two decimal ids.
        attrIdsLowerT2 = (new int[] {
            0x1010220, 2130970674, 2130970675
        });

        // Holds 21 entries: six hex ids, including the run 0x10101b7 to 0x10101ba at index 1 to 4,
        // then 15 decimal ids.
        attrIdsLowerU2 = (new int[] {
            0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 2130968738, 2130968739, 2130969154, 2130969320,
            2130969591, 2130969593, 2130969594, 2130969595, 2130969598, 2130969599, 2130970553, 2130970634, 2130970637, 2130970769,
            2130970770
        });

        // Three decimal ids. Its last two match the last two of attrIdsLowerL0.
        attrIdsLowerV2 = (new int[] {
            2130968998, 2130970623, 2130970680
        });

        // The hex id 0x101020d, then nine decimal ids.
        attrIdsLowerW2 = (new int[] {
            0x101020d, 2130969206, 2130969207, 2130969208, 2130969209, 2130970307, 2130970519, 2130971939, 2130971940, 2130971941
        });

        // The hex run 0x10101b7 to 0x10101ba at index 0 to 3, then six decimal ids. The same hex
        // run sits at index 1 to 4 in attrIdsLowerU2.
        attrIdsLowerX2 = (new int[] {
            0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 2130969876, 2130969891, 2130969892, 2130969899, 2130969900, 2130969904
        });

        // The hex id 0x10101e5, then twelve decimal ids, for 13 entries.
        attrIdsLowerY2 = (new int[] {
            0x10101e5, 2130968902, 2130969000, 2130969002, 2130969003, 2130969004, 2130969005, 2130970553, 2130970634, 2130970637,
            2130970748, 2130970769, 2130970770
        });

        // Three decimal ids. attrIdsUpperC2 keeps the first and last, and attrIdsUpperO4 holds
        // only the last.
        attrIdsLowerZ2 = (new int[] {
            2130968832, 2130968971, 2130971070
        });

        // Five decimal ids.
        attrIdsUpperA2 = (new int[] {
            2130969250, 2130969255, 2130969256, 2130969258, 2130969956
        });

        // Thirteen consecutive decimal ids, 2130970265 to 2130970277.
        attrIdsUpperB2 = (new int[] {
            2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274,
            2130970275, 2130970276, 2130970277
        });

        // Two decimal ids, the outer entries of attrIdsLowerZ2.
        attrIdsUpperC2 = (new int[] {
            2130968832, 2130971070
        });

        // The pair 2130970634 and 2130970637, which also appears, in the same order, inside many
        // arrays such as attrIdsLowerK0, attrIdsLowerQ3 and attrIdsUpperY4.
        attrIdsUpperD2 = (new int[] {
            2130970634, 2130970637
        });

        // Three entries. It differs from attrIdsUpperF2 only at index 0, with 0x10104b6 in place
        // of 0x1010034.
        attrIdsUpperE2 = (new int[] {
            0x10104b6, 0x101057f, 2130970058
        });

        // Three entries, matching attrIdsUpperE2 at index 1 and 2.
        attrIdsUpperF2 = (new int[] {
            0x1010034, 0x101057f, 2130970058
        });

        // Two decimal ids.
        attrIdsUpperG2 = (new int[] {
            2130969042, 2130969925
        });

        // Five decimal ids.
        attrIdsUpperH2 = (new int[] {
            2130970085, 2130970087, 2130970300, 2130970778, 2130970968
        });

        // 0x101013f and 0x1010140, then three decimal ids.
        attrIdsUpperI2 = (new int[] {
            0x101013f, 0x1010140, 2130969368, 2130969369, 2130970198
        });

        // Six hex ids and no decimal ones.
        attrIdsUpperJ2 = (new int[] {
            0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0
        });

        // Holds 23 entries: thirteen hex ids at index 0 to 12 and ten decimal ids at index 13 to
        // 22.
        attrIdsUpperK2 = (new int[] {
            0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3,
            0x10101e4, 0x10101e5, 0x101026f, 2130968618, 2130968638, 2130968640, 2130968670, 2130969118, 2130969598, 2130969599,
            2130970336, 2130970646, 2130971010
        });

        // Seven hex ids, including the run 0x101012c to 0x1010131, then two decimal ids.
        attrIdsUpperL2 = (new int[] {
            0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 2130970486, 2130970771
        });

        // Six consecutive decimal ids, 2130970227 to 2130970232.
        attrIdsUpperM2 = (new int[] {
            2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232
        });

        // Two decimal ids.
        attrIdsUpperN2 = (new int[] {
            2130970218, 2130970549
        });

        // Two consecutive decimal ids.
        attrIdsUpperO2 = (new int[] {
            2130970491, 2130970492
        });

        // Two decimal ids.
        attrIdsUpperP2 = (new int[] {
            2130969576, 2130970967
        });

        // Two decimal ids.
        attrIdsUpperQ2 = (new int[] {
            2130970799, 2130970801
        });

        // Two decimal ids, both of which also appear in attrIdsLowerU2.
        attrIdsUpperR2 = (new int[] {
            2130969154, 2130969595
        });

        // Ten decimal ids.
        attrIdsUpperS2 = (new int[] {
            2130968688, 2130968689, 2130969272, 2130970258, 2130970260, 2130970395, 2130970512, 2130970513, 2130970514, 2130971027
        });

        // Eight consecutive decimal ids, 2130970248 to 2130970255.
        attrIdsUpperT2 = (new int[] {
            2130970248, 2130970249, 2130970250, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255
        });

        // Two decimal ids.
        attrIdsUpperU2 = (new int[] {
            2130970338, 2130970341
        });

        // Holds 25 entries: nine hex ids at index 0 to 8, then 16 decimal ids.
        attrIdsUpperV2 = (new int[] {
            0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x10100af, 0x101014f, 0x1010164, 0x10103ac, 0x1010535, 2130968786,
            2130968787, 2130970581, 2130970895, 2130970896, 2130970897, 2130970898, 2130970899, 2130970914, 2130970915, 2130970916,
            2130970917, 2130970933, 2130970934, 2130970935, 2130970936
        });

        // Six decimal ids.
        attrIdsUpperW2 = (new int[] {
            2130968699, 2130969188, 2130969962, 2130970236, 2130970259, 2130970653
        });

        // Two decimal ids.
        attrIdsUpperX2 = (new int[] {
            2130969212, 2130969963
        });

        // Three consecutive decimal ids.
        attrIdsUpperY2 = (new int[] {
            2130970853, 2130970854, 2130970855
        });

        // One decimal id.
        attrIdsUpperZ2 = (new int[] {
            2130970193
        });

        // The hex pair 0x101011f and 0x1010120, then 13 decimal ids, for 15 entries.
        attrIdsLowerA3 = (new int[] {
            0x101011f, 0x1010120, 2130971697, 2130971698, 2130971699, 2130971700, 2130971701, 2130971715, 2130971716, 2130971717,
            2130971718, 2130971719, 2130971720, 2130971721, 2130971722
        });

        // Eighteen decimal ids.
        attrIdsLowerB3 = (new int[] {
            2130971662, 2130971664, 2130971665, 2130971725, 2130971727, 2130971728, 2130971729, 2130971730, 2130971732, 2130971733,
            2130971779, 2130971780, 2130971864, 2130971865, 2130971869, 2130971878, 2130971880, 2130971881
        });

        // Four decimal ids.
        attrIdsLowerC3 = (new int[] {
            2130971723, 2130971732, 2130971744, 2130971859
        });

        // The hex pair, then 19 decimal ids, for 21 entries.
        attrIdsLowerD3 = (new int[] {
            0x101011f, 0x1010120, 2130971723, 2130971725, 2130971732, 2130971733, 2130971846, 2130971857, 2130971858, 2130971862,
            2130971864, 2130971865, 2130971869, 2130971874, 2130971875, 2130971884, 2130971885, 2130971886, 2130971887, 2130971888,
            2130971889
        });

        // Holds 67 entries: the hex pair at index 0 and 1, then 65 consecutive decimal ids,
        // 2130971781 to 2130971845, at index 2 to 66.
        attrIdsLowerE3 = (new int[] {
            0x101011f, 0x1010120, 2130971781, 2130971782, 2130971783, 2130971784, 2130971785, 2130971786, 2130971787, 2130971788,
            2130971789, 2130971790, 2130971791, 2130971792, 2130971793, 2130971794, 2130971795, 2130971796, 2130971797, 2130971798,
            2130971799, 2130971800, 2130971801, 2130971802, 2130971803, 2130971804, 2130971805, 2130971806, 2130971807, 2130971808,
            2130971809, 2130971810, 2130971811, 2130971812, 2130971813, 2130971814, 2130971815, 2130971816, 2130971817, 2130971818,
            2130971819, 2130971820, 2130971821, 2130971822, 2130971823, 2130971824, 2130971825, 2130971826, 2130971827, 2130971828,
            2130971829, 2130971830, 2130971831, 2130971832, 2130971833, 2130971834, 2130971835, 2130971836, 2130971837, 2130971838,
            2130971839, 2130971840, 2130971841, 2130971842, 2130971843, 2130971844, 2130971845
        });

        // Nine consecutive decimal ids, 2130971860 to 2130971868.
        attrIdsLowerF3 = (new int[] {
            2130971860, 2130971861, 2130971862, 2130971863, 2130971864, 2130971865, 2130971866, 2130971867, 2130971868
        });

        // Four hex ids and no decimal ones.
        attrIdsLowerG3 = (new int[] {
            0x1010095, 0x1010097, 0x1010098, 0x10103ac
        });

        // Five decimal ids.
        attrIdsLowerH3 = (new int[] {
            2130971723, 2130971725, 2130971732, 2130971733, 2130971743
        });

        // Three consecutive decimal ids.
        attrIdsLowerI3 = (new int[] {
            2130970289, 2130970290, 2130970291
        });

        // Two hex ids and two decimal ids, the same as the first four entries of attrIdsLowerL2.
        attrIdsLowerJ3 = (new int[] {
            0x10100b2, 0x10101f8, 2130969339, 2130969340
        });

        // Four consecutive decimal ids.
        attrIdsLowerK3 = (new int[] {
            2130970109, 2130970110, 2130970111, 2130970112
        });

        // Eleven consecutive decimal ids, 2130970278 to 2130970288.
        attrIdsLowerL3 = (new int[] {
            2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287,
            2130970288
        });

        // Three consecutive decimal ids.
        attrIdsLowerM3 = (new int[] {
            2130970294, 2130970295, 2130970296
        });

        // Three hex ids, with 0x10101a5 at index 2, then two decimal ids.
        attrIdsLowerN3 = (new int[] {
            0x1010155, 0x1010159, 0x10101a5, 2130970118, 2130970634
        });

        // Fourteen decimal ids.
        attrIdsLowerO3 = (new int[] {
            2130968738, 2130969320, 2130969873, 2130969874, 2130969880, 2130969881, 2130969888, 2130969889, 2130969890, 2130969902,
            2130969903, 2130969904, 2130969930, 2130970215
        });

        // Five decimal ids.
        attrIdsLowerP3 = (new int[] {
            2130969541, 2130969884, 2130970216, 2130970375, 2130970381
        });

        // Holds 35 entries: four hex ids at index 0 to 3 and 31 decimal ids from index 4.
        attrIdsLowerQ3 = (new int[] {
            0x10100b3, 0x10100d4, 0x10100dd, 0x101011f, 2130968792, 2130969255, 2130969256, 2130969292, 2130969320, 2130969541,
            2130969874, 2130969877, 2130969879, 2130969880, 2130969881, 2130969883, 2130969890, 2130969891, 2130969892, 2130969893,
            2130969894, 2130969895, 2130969896, 2130969897, 2130969901, 2130969904, 2130969905, 2130970215, 2130970634, 2130970637,
            2130970772, 2130970773, 2130970774, 2130970775, 2130971011
        });

        // Two decimal ids.
        attrIdsLowerR3 = (new int[] {
            2130969038, 2130970852
        });

        // Nineteen decimal ids.
        attrIdsLowerS3 = (new int[] {
            2130968716, 2130969269, 2130969270, 2130969271, 2130970057, 2130970180, 2130970191, 2130970264, 2130970305, 2130970343,
            2130970554, 2130970729, 2130970730, 2130970731, 2130970732, 2130970733, 2130971012, 2130971013, 2130971014
        });

        // Four consecutive decimal ids.
        attrIdsLowerT3 = (new int[] {
            2130970356, 2130970357, 2130970358, 2130970359
        });

        // Five decimal ids.
        attrIdsLowerU3 = (new int[] {
            2130969106, 2130970365, 2130970371, 2130970372, 2130970734
        });

        // Twenty consecutive decimal ids, 2130968578 to 2130968597.
        attrIdsLowerV3 = (new int[] {
            2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597
        });

        // Ten decimal ids.
        attrIdsLowerW3 = (new int[] {
            2130969250, 2130969589, 2130969846, 2130969849, 2130970510, 2130970587, 2130970644, 2130970827, 2130971047, 2130971048
        });

        // Seven decimal ids.
        attrIdsLowerX3 = (new int[] {
            2130968701, 2130968702, 2130968704, 2130969261, 2130969265, 2130969266, 2130970047
        });

        // Six decimal ids.
        attrIdsLowerY3 = (new int[] {
            2130968601, 2130968993, 2130969475, 2130969887, 2130970482, 2130970655
        });

        // Two decimal ids.
        attrIdsLowerZ3 = (new int[] {
            2130969167, 2130969174
        });

        // Two consecutive decimal ids.
        attrIdsUpperA3 = (new int[] {
            2130971230, 2130971231
        });

        // The hex id 0x1010097, then seven decimal ids.
        attrIdsUpperB3 = (new int[] {
            0x1010097, 2130968728, 2130969924, 2130970116, 2130970117, 2130970121, 2130970122, 2130970189
        });

        // Holds 23 decimal ids: the 14 of attrIdsUpperQ0 plus nine more. attrIdsUpperK4 extends
        // this list by three further ids, to 26.
        attrIdsUpperC3 = (new int[] {
            2130968652, 2130968653, 2130968756, 2130968757, 2130968819, 2130969147, 2130970453, 2130970454, 2130970541, 2130970588,
            2130970589, 2130970590, 2130970591, 2130970592, 2130970661, 2130970663, 2130970665, 2130970666, 2130970667, 2130970669,
            2130970964, 2130971015, 2130971049
        });

        // Holds 30 decimal ids. attrIdsUpperL4 has all of them plus 2130968691, 2130968756,
        // 2130970668 and 2130970670, for 34.
        attrIdsUpperD3 = (new int[] {
            2130968652, 2130968653, 2130968724, 2130968757, 2130968819, 2130969147, 2130969222, 2130969573, 2130969574, 2130969909,
            2130970453, 2130970454, 2130970455, 2130970541, 2130970543, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592,
            2130970659, 2130970667, 2130970669, 2130970673, 2130970789, 2130970964, 2130971015, 2130971049, 2130971073, 2130971074
        });

        // One decimal id.
        attrIdsUpperE3 = (new int[] {
            2130970457
        });

        // Two hex ids, then one decimal id.
        attrIdsUpperF3 = (new int[] {
            0x1010176, 0x10102c9, 2130970360
        });

        // One decimal id.
        attrIdsUpperG3 = (new int[] {
            2130970745
        });

        // Holds 36 entries: sixteen hex ids at index 0 to 15 and twenty decimal ids at index 16 to
        // 35.
        attrIdsUpperH3 = (new int[] {
            0x1010002, 0x101000d, 0x101000e, 0x10100f2, 0x10101e1, 0x10101e6, 0x10101e8, 0x10101e9, 0x10101ea, 0x10101eb,
            0x10101ec, 0x10101ed, 0x10101ee, 0x10102e3, 0x101055c, 0x1010561, 2130968663, 2130968665, 2130969221, 2130969228,
            2130969327, 2130969329, 2130969466, 2130969591, 2130969596, 2130969871, 2130969910, 2130969961, 2130970353, 2130970405,
            2130970616, 2130970643, 2130970679, 2130970786, 2130970967, 2130971925
        });

        // Two hex ids bracketed by 0x10100f2 and one decimal id. attrIdsUpperJ3 repeats exactly
        // these four values in a separate object.
        attrIdsUpperI3 = (new int[] {
            0x10100f2, 0x1010129, 0x101012a, 2130968664
        });

        // Same four values as attrIdsUpperI3. Keeping both in step is manual, since nothing links
        // the two arrays.
        attrIdsUpperJ3 = (new int[] {
            0x10100f2, 0x1010129, 0x101012a, 2130968664
        });

        // The hex id 0x10101e7, then two decimal ids.
        attrIdsUpperK3 = (new int[] {
            0x10101e7, 2130969857, 2130970354
        });

        // The hex pair, then 2130970184 and 2130970192.
        attrIdsUpperL3 = (new int[] {
            0x101011f, 0x1010120, 2130970184, 2130970192
        });

        // Sixteen decimal ids.
        attrIdsUpperM3 = (new int[] {
            2130968992, 2130969239, 2130969296, 2130969316, 2130970473, 2130970474, 2130970475, 2130970476, 2130970477, 2130970478,
            2130970479, 2130970480, 2130970481, 2130970612, 2130970793, 2130970794
        });

        // Two decimal ids.
        attrIdsUpperN3 = (new int[] {
            2130969840, 2130970582
        });

        // The single hex id 0x10100b3, a third separate array with the same content as
        // attrIdsLowerD.
        attrIdsUpperO3 = (new int[] {
            0x10100b3
        });

        // One decimal id.
        attrIdsUpperP3 = (new int[] {
            2130968734
        });

        // Four hex ids, then one decimal id at index 4.
        attrIdsUpperQ3 = (new int[] {
            0x1010095, 0x1010098, 0x101014f, 0x1010469, 2130971068
        });

        // Two decimal ids.
        attrIdsUpperR3 = (new int[] {
            2130969598, 2130970735
        });

        // Six decimal ids.
        attrIdsUpperS3 = (new int[] {
            2130971695, 2130971702, 2130971705, 2130971748, 2130971749, 2130971776
        });

        // The hex pair, then fifteen consecutive decimal ids, 2130971053 to 2130971067, for 17
        // entries.
        attrIdsUpperT3 = (new int[] {
            0x101011f, 0x1010120, 2130971053, 2130971054, 2130971055, 2130971056, 2130971057, 2130971058, 2130971059, 2130971060,
            2130971061, 2130971062, 2130971063, 2130971064, 2130971065, 2130971066, 2130971067
        });

        // Ten consecutive decimal ids, 2130970132 to 2130970141.
        attrIdsUpperU3 = (new int[] {
            2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141
        });

        // Two hex ids, then three decimal ids.
        attrIdsUpperV3 = (new int[] {
            0x10100dc, 0x101031f, 2130970005, 2130970259, 2130971090
        });

        // Ten decimal ids running from 2130970499 to 2130970509 with only 2130970501 left out.
        attrIdsUpperW3 = (new int[] {
            2130970499, 2130970500, 2130970502, 2130970503, 2130970504, 2130970505, 2130970506, 2130970507, 2130970508, 2130970509
        });

        // One decimal id.
        attrIdsUpperX3 = (new int[] {
            2130970511
        });

        // One decimal id.
        attrIdsUpperY3 = (new int[] {
            2130970526
        });

        // The single id 2130970170, which is index 1 of attrIdsLowerR0.
        attrIdsUpperZ3 = (new int[] {
            2130970170
        });

        // Three consecutive decimal ids.
        attrIdsLowerA4 = (new int[] {
            2130970527, 2130970528, 2130970529
        });

        // Two decimal ids.
        attrIdsLowerB4 = (new int[] {
            2130970223, 2130971078
        });

        // Holds 2130970355 and 2130970525. attrIdsLowerD4 and attrIdsLowerT4 hold the same pair as
        // separate objects.
        attrIdsLowerC4 = (new int[] {
            2130970355, 2130970525
        });

        // Same pair as attrIdsLowerC4.
        attrIdsLowerD4 = (new int[] {
            2130970355, 2130970525
        });

        // Two decimal ids.
        attrIdsLowerE4 = (new int[] {
            2130970374, 2130970380
        });

        // One decimal id.
        attrIdsLowerF4 = (new int[] {
            2130971256
        });

        // Three hex ids, then nine decimal ids, for twelve entries.
        attrIdsLowerG4 = (new int[] {
            0x10100c4, 0x10100eb, 0x10100f1, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969964, 2130970550,
            2130970707, 2130970737
        });

        // Ten decimal ids.
        attrIdsLowerH4 = (new int[] {
            2130971724, 2130971725, 2130971733, 2130971744, 2130971745, 2130971746, 2130971857, 2130971858, 2130971874, 2130971875
        });

        // One decimal id.
        attrIdsLowerI4 = (new int[] {
            2130969865
        });

        // Seven consecutive decimal ids, 2130971848 to 2130971854.
        attrIdsLowerJ4 = (new int[] {
            2130971848, 2130971849, 2130971850, 2130971851, 2130971852, 2130971853, 2130971854
        });

        // One decimal id.
        attrIdsLowerK4 = (new int[] {
            2130968781
        });

        // Two decimal ids.
        attrIdsLowerL4 = (new int[] {
            2130970050, 2130970552
        });

        // Four hex ids at index 0 to 3, then 13 decimal ids, for 17 entries.
        attrIdsLowerM4 = (new int[] {
            0x10100da, 0x101011f, 0x1010220, 0x1010264, 2130969044, 2130969109, 2130969213, 2130969478, 2130969612, 2130969961,
            2130970515, 2130970516, 2130970593, 2130970594, 2130970776, 2130970785, 2130971901
        });

        // Two hex ids, then five decimal ids.
        attrIdsLowerN4 = (new int[] {
            0x10100f2, 0x1010136, 2130968654, 2130970220, 2130970611, 2130970654, 2130971052
        });

        // One decimal id.
        attrIdsLowerO4 = (new int[] {
            2130970979
        });

        // Ten decimal ids running from 2130969149 to 2130969159 with 2130969154 left out.
        attrIdsLowerP4 = (new int[] {
            2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159
        });

        // Eleven decimal ids: 2130969125 to 2130969131 in full, then 2130970634, 2130970637,
        // 2130970769 and 2130970770.
        attrIdsLowerQ4 = (new int[] {
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130970634, 2130970637, 2130970769,
            2130970770
        });

        // Three decimal ids.
        attrIdsLowerR4 = (new int[] {
            2130968829, 2130969096, 2130970583
        });

        // Holds 31 decimal ids, a superset of attrIdsUpperG1 that adds 2130968649 at index 0 and
        // 2130968651 at index 2.
        attrIdsLowerS4 = (new int[] {
            2130968649, 2130968650, 2130968651, 2130968729, 2130969381, 2130969382, 2130969383, 2130970366, 2130970419, 2130970420,
            2130970487, 2130970494, 2130970495, 2130970496, 2130970547, 2130970548, 2130970556, 2130970558, 2130970559, 2130970560,
            2130970561, 2130970563, 2130970564, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970570, 2130970571,
            2130971084
        });

        // The third separate array holding the same pair as attrIdsLowerC4.
        attrIdsLowerT4 = (new int[] {
            2130970355, 2130970525
        });

        // Holds 22 entries: five hex ids at index 0 to 4 and 17 decimal ids.
        attrIdsLowerU4 = (new int[] {
            0x101000e, 0x1010024, 0x1010146, 0x10102de, 0x10102df, 2130969539, 2130969540, 2130969928, 2130969929, 2130970940,
            2130970942, 2130970943, 2130970944, 2130970945, 2130970953, 2130970954, 2130970955, 2130970959, 2130971017, 2130971018,
            2130971019, 2130971021
        });

        // Sixteen consecutive decimal ids, 2130970708 to 2130970723.
        attrIdsLowerV4 = (new int[] {
            2130970708, 2130970709, 2130970710, 2130970711, 2130970712, 2130970713, 2130970714, 2130970715, 2130970716, 2130970717,
            2130970718, 2130970719, 2130970720, 2130970721, 2130970722, 2130970723
        });

        // Three consecutive decimal ids.
        attrIdsLowerW4 = (new int[] {
            2130970700, 2130970701, 2130970702
        });

        // The hex id 0x101011f, then seven decimal ids.
        attrIdsLowerX4 = (new int[] {
            0x101011f, 2130968639, 2130968690, 2130968735, 2130968738, 2130968739, 2130969320, 2130970181
        });

        // Four hex ids, then one decimal id at index 4.
        attrIdsLowerY4 = (new int[] {
            0x10100b2, 0x1010176, 0x101017b, 0x1010262, 2130970461
        });

        // The single id 2130969479. attrIdsUpperI4 and attrIdsUpperJ4 continue the run from
        // 2130969480 to 2130969484 with no overlap.
        attrIdsLowerZ4 = (new int[] {
            2130969479
        });

        // Seven decimal ids.
        attrIdsUpperA4 = (new int[] {
            2130971706, 2130971713, 2130971726, 2130971731, 2130971855, 2130971856, 2130971890
        });

        // The hex id 0x10100d0, then 2130969116, which also opens attrIdsLowerM5.
        attrIdsUpperB4 = (new int[] {
            0x10100d0, 2130969116
        });

        // Six hex ids, identical in value and order to attrIdsLowerL but held in a separate
        // object.
        attrIdsUpperC4 = (new int[] {
            0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d
        });

        // The single hex id 0x1010199.
        attrIdsUpperD4 = (new int[] {
            0x1010199
        });

        // One decimal id.
        attrIdsUpperE4 = (new int[] {
            2130969219
        });

        // The hex pair, then three consecutive decimal ids.
        attrIdsUpperF4 = (new int[] {
            0x101011f, 0x1010120, 2130970697, 2130970698, 2130970699
        });

        // Eight decimal ids.
        attrIdsUpperG4 = (new int[] {
            2130969273, 2130969279, 2130969325, 2130969397, 2130969398, 2130970373, 2130970520, 2130970524
        });

        // Four consecutive decimal ids.
        attrIdsUpperH4 = (new int[] {
            2130971674, 2130971675, 2130971676, 2130971677
        });

        // Holds 2130969480 and 2130969481, which sit between attrIdsLowerZ4 and attrIdsUpperJ4.
        attrIdsUpperI4 = (new int[] {
            2130969480, 2130969481
        });

        // Holds 2130969482 to 2130969484, closing the run that attrIdsLowerZ4 starts.
        attrIdsUpperJ4 = (new int[] {
            2130969482, 2130969483, 2130969484
        });

        // Holds 26 decimal ids: the 23 of attrIdsUpperC3 plus 2130968691, 2130970668 and
        // 2130970670.
        attrIdsUpperK4 = (new int[] {
            2130968652, 2130968653, 2130968691, 2130968756, 2130968757, 2130968819, 2130969147, 2130970453, 2130970454, 2130970541,
            2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970661, 2130970663, 2130970665, 2130970666, 2130970667,
            2130970668, 2130970669, 2130970670, 2130970964, 2130971015, 2130971049
        });

        // Holds 34 decimal ids, the largest of the arrays built from the attrIdsUpperD3 list.
        attrIdsUpperL4 = (new int[] {
            2130968652, 2130968653, 2130968691, 2130968724, 2130968756, 2130968757, 2130968819, 2130969147, 2130969222, 2130969573,
            2130969574, 2130969909, 2130970453, 2130970454, 2130970455, 2130970541, 2130970543, 2130970588, 2130970589, 2130970590,
            2130970591, 2130970592, 2130970659, 2130970667, 2130970668, 2130970669, 2130970670, 2130970673, 2130970789, 2130970964,
            2130971015, 2130971049, 2130971073, 2130971074
        });

        // One decimal id.
        attrIdsUpperM4 = (new int[] {
            2130970790
        });

        // Three hex ids, then eleven decimal ids, for 14 entries.
        attrIdsUpperN4 = (new int[] {
            0x1010124, 0x1010125, 0x1010142, 2130970656, 2130970728, 2130970791, 2130970792, 2130970796, 2130970946, 2130970947,
            2130970948, 2130971016, 2130971023, 2130971024
        });

        // The single id 2130971070, the last entry of attrIdsLowerZ2.
        attrIdsUpperO4 = (new int[] {
            2130971070
        });

        // Ten entries: five hex ids and five decimal ids. attrIdsUpperQ4 holds the same values as
        // a separate object, and attrIdsLowerG0 holds six of them.
        attrIdsUpperP4 = (new int[] {
            0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 2130969244, 2130970787, 2130970788, 2130970797, 2130970798
        });

        // Same ten values as attrIdsUpperP4.
        attrIdsUpperQ4 = (new int[] {
            0x10101ef, 0x10101f0, 0x10101f1, 0x101036b, 0x101036c, 2130969244, 2130970787, 2130970788, 2130970797, 2130970798
        });

        // Seven decimal ids.
        attrIdsUpperR4 = (new int[] {
            2130971689, 2130971723, 2130971731, 2130971732, 2130971873, 2130971874, 2130971875
        });

        // Three hex ids and no decimal ones.
        attrIdsUpperS4 = (new int[] {
            0x1010002, 0x10100f2, 0x101014f
        });

        // Holds 26 decimal ids in ascending order, with gaps such as 2130970803 to 2130970808.
        attrIdsUpperT4 = (new int[] {
            2130970802, 2130970809, 2130970810, 2130970811, 2130970812, 2130970813, 2130970814, 2130970815, 2130970816, 2130970817,
            2130970818, 2130970819, 2130970820, 2130970821, 2130970822, 2130970823, 2130970824, 2130970825, 2130970826, 2130970828,
            2130970829, 2130970830, 2130970832, 2130970834, 2130970835, 2130970836
        });

        // Holds 17 entries: twelve hex ids at index 0 to 11, then five decimal ids.
        attrIdsUpperU4 = (new int[] {
            0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164,
            0x10103ac, 0x1010585, 2130969445, 2130969454, 2130970857, 2130970900, 2130970913
        });

        // Holds 14 entries: nine hex ids, then five decimal ids from index 9.
        attrIdsUpperV4 = (new int[] {
            0x1010095, 0x1010096, 0x1010097, 0x101014f, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 2130968786,
            2130968787, 2130970904, 2130970914, 2130970915
        });

        // The same two hex ids as attrIdsLowerF0, held in a separate object.
        attrIdsUpperW4 = (new int[] {
            0x1010119, 0x101014f
        });

        // One decimal id.
        attrIdsUpperX4 = (new int[] {
            2130970908
        });

        // Holds 67 entries: seven hex ids at index 0 to 6 and 60 decimal ids at index 7 to 66.
        attrIdsUpperY4 = (new int[] {
            0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 2130968796, 2130968797, 2130968798,
            2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348, 2130969349, 2130969353, 2130969565, 2130969566,
            2130969567, 2130969568, 2130969577, 2130969578, 2130969579, 2130969580, 2130970390, 2130970391, 2130970392, 2130970393,
            2130970394, 2130970421, 2130970422, 2130970423, 2130970483, 2130970484, 2130970485, 2130970634, 2130970637, 2130970739,
            2130970740, 2130970741, 2130970742, 2130970743, 2130970782, 2130970783, 2130970784
        });

        // The hex id 0x1010034, then two consecutive decimal ids.
        attrIdsUpperZ4 = (new int[] {
            0x1010034, 2130969336, 2130969337
        });

        // Seven consecutive decimal ids, 2130970984 to 2130970990.
        attrIdsLowerA5 = (new int[] {
            2130970984, 2130970985, 2130970986, 2130970987, 2130970988, 2130970989, 2130970990
        });

        // Nine decimal ids.
        attrIdsLowerB5 = (new int[] {
            2130968738, 2130969275, 2130969277, 2130969278, 2130969281, 2130969283, 2130969286, 2130969287, 2130969290
        });

        // Two hex ids, then 28 decimal ids, for 30 entries.
        attrIdsLowerC5 = (new int[] {
            0x10100af, 0x1010140, 2130968826, 2130969054, 2130969055, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969124, 2130970084, 2130970086, 2130970182, 2130970215, 2130970298, 2130970299, 2130970461, 2130970777, 2130970779,
            2130970780, 2130970967, 2130970971, 2130970972, 2130970973, 2130970974, 2130970975, 2130970976, 2130970980, 2130970981
        });

        // Seven hex ids at index 0 to 6, then the single decimal id 2130968738 at index 7.
        attrIdsLowerD5 = (new int[] {
            0x1010034, 0x1010098, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f, 2130968738
        });

        // Eleven hex ids at index 0 to 10, then 2130971025 at index 11.
        attrIdsLowerE5 = (new int[] {
            0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa,
            0x1010440, 2130971025
        });

        // The hex id 0x10100d0, then ten decimal ids.
        attrIdsLowerF5 = (new int[] {
            0x10100d0, 2130968723, 2130969112, 2130969113, 2130969298, 2130969963, 2130970256, 2130970395, 2130970738, 2130971026,
            2130971028
        });

        // Four consecutive decimal ids.
        attrIdsLowerG5 = (new int[] {
            2130971034, 2130971035, 2130971036, 2130971037
        });

        // One decimal id.
        attrIdsLowerH5 = (new int[] {
            2130968890
        });

        // Eight decimal ids.
        attrIdsLowerI5 = (new int[] {
            2130968788, 2130968789, 2130969139, 2130970088, 2130970327, 2130970328, 2130970329, 2130970706
        });

        // One decimal id.
        attrIdsLowerJ5 = (new int[] {
            2130969326
        });

        // One decimal id.
        attrIdsLowerK5 = (new int[] {
            2130970418
        });

        // One decimal id.
        attrIdsLowerL5 = (new int[] {
            2130968662
        });

        // Five decimal ids.
        attrIdsLowerM5 = (new int[] {
            2130969116, 2130970535, 2130970536, 2130970537, 2130970538
        });

        // One decimal id.
        attrIdsLowerN5 = (new int[] {
            2130969862
        });

        // Three hex ids, then four decimal ids. attrIdsLowerS5 is these same seven without
        // 2130969224 and 2130969588.
        attrIdsLowerO5 = (new int[] {
            0x1010095, 0x1010098, 0x10103ac, 2130969224, 2130969588, 2130969858, 2130969859
        });

        // One decimal id.
        attrIdsLowerP5 = (new int[] {
            2130969867
        });

        // Four consecutive decimal ids, 2130971902 to 2130971905. attrIdsLowerT5 continues from
        // 2130971906.
        attrIdsLowerQ5 = (new int[] {
            2130971902, 2130971903, 2130971904, 2130971905
        });

        // Holds only the hex pair 0x101011f and 0x1010120.
        attrIdsLowerR5 = (new int[] {
            0x101011f, 0x1010120
        });

        // Five entries, all of which also appear in attrIdsLowerO5. 2130969858 sits at index 3
        // here and at index 5 there.
        attrIdsLowerS5 = (new int[] {
            0x1010095, 0x1010098, 0x10103ac, 2130969858, 2130969859
        });

        // Ten consecutive decimal ids, 2130971906 to 2130971915.
        attrIdsLowerT5 = (new int[] {
            2130971906, 2130971907, 2130971908, 2130971909, 2130971910, 2130971911, 2130971912, 2130971913, 2130971914, 2130971915
        });

        // Two hex ids, then three decimal ids.
        attrIdsLowerU5 = (new int[] {
            0x1010000, 0x10100da, 2130970376, 2130970379, 2130970937
        });

        // The hex id 0x10100d4, then two decimal ids.
        attrIdsLowerV5 = (new int[] {
            0x10100d4, 2130968738, 2130968739
        });

        // The single hex id 0x10100c4.
        attrIdsLowerW5 = (new int[] {
            0x10100c4
        });

        // Two decimal ids.
        attrIdsLowerX5 = (new int[] {
            2130970297, 2130970383
        });

        // Two decimal ids.
        attrIdsLowerY5 = (new int[] {
            2130970325, 2130970382
        });

        // Two decimal ids. The second, 2130970525, is also the second entry of attrIdsLowerC4.
        attrIdsLowerZ5 = (new int[] {
            2130970185, 2130970525
        });

        // Three hex ids and no decimal ones.
        attrIdsUpperA5 = (new int[] {
            0x10100d0, 0x10100f2, 0x10100f3
        });

        // The hex id 0x10100d0, then 14 decimal ids, for 15 entries.
        attrIdsUpperB5 = (new int[] {
            0x10100d0, 2130968598, 2130968599, 2130969037, 2130969298, 2130969616, 2130969617, 2130970256, 2130970261, 2130970342,
            2130970395, 2130970633, 2130971026, 2130971051, 2130971086
        });

        // One decimal id.
        attrIdsUpperC5 = (new int[] {
            2130970749
        });

        // Five decimal ids.
        attrIdsUpperD5 = (new int[] {
            2130971127, 2130971145, 2130971317, 2130971488, 2130971490
        });

        // The hex id 0x1010264, then ten decimal ids.
        attrIdsUpperE5 = (new int[] {
            0x1010264, 2130971097, 2130971098, 2130971099, 2130971251, 2130971252, 2130971253, 2130971254, 2130971255, 2130971384,
            2130971555
        });

        // One decimal id.
        attrIdsUpperF5 = (new int[] {
            2130971311
        });

        // Holds 24 entries: seventeen hex ids at index 0 to 16 and seven decimal ids at index 17
        // to 23.
        attrIdsUpperG5 = (new int[] {
            0x1010095, 0x1010098, 0x101009a, 0x10100af, 0x10100d4, 0x10100d7, 0x10100d9, 0x1010150, 0x1010153, 0x1010154,
            0x101015f, 0x1010160, 0x1010220, 0x1010264, 0x10103ac, 0x10103b3, 0x10103b4, 2130969872, 2130971261, 2130971262,
            2130971263, 2130971264, 2130971265, 2130971266
        });

        // Nine decimal ids.
        attrIdsUpperH5 = (new int[] {
            2130971137, 2130971233, 2130971234, 2130971235, 2130971236, 2130971237, 2130971238, 2130971239, 2130971240
        });

        // Eleven decimal ids.
        attrIdsUpperI5 = (new int[] {
            2130970182, 2130970298, 2130970299, 2130970967, 2130970980, 2130971450, 2130971462, 2130971463, 2130971464, 2130971465,
            2130971551
        });

        // Thirty decimal ids.
        attrIdsUpperJ5 = (new int[] {
            2130971095, 2130971096, 2130971100, 2130971101, 2130971102, 2130971103, 2130971106, 2130971107, 2130971108, 2130971124,
            2130971127, 2130971201, 2130971202, 2130971221, 2130971222, 2130971223, 2130971224, 2130971225, 2130971226, 2130971257,
            2130971258, 2130971514, 2130971515, 2130971516, 2130971517, 2130971518, 2130971552, 2130971553, 2130971554, 2130971653
        });

        // Four hex ids, then one decimal id at index 4.
        attrIdsUpperK5 = (new int[] {
            0x1010095, 0x1010098, 0x101014f, 0x1010171, 2130971232
        });

        // The single id 2130971313, which also appears in attrIdsUpperN5.
        attrIdsUpperL5 = (new int[] {
            2130971313
        });

        // Holds 32 decimal ids.
        attrIdsUpperM5 = (new int[] {
            2130971123, 2130971124, 2130971125, 2130971126, 2130971127, 2130971144, 2130971214, 2130971279, 2130971280, 2130971281,
            2130971318, 2130971319, 2130971320, 2130971321, 2130971322, 2130971331, 2130971426, 2130971453, 2130971454, 2130971473,
            2130971482, 2130971483, 2130971484, 2130971513, 2130971529, 2130971544, 2130971545, 2130971546, 2130971547, 2130971548,
            2130971549, 2130971550
        });

        // Six decimal ids.
        attrIdsUpperN5 = (new int[] {
            2130971145, 2130971228, 2130971312, 2130971313, 2130971434, 2130971452
        });

        // Ten consecutive decimal ids, 2130971891 to 2130971900.
        attrIdsUpperO5 = (new int[] {
            2130971891, 2130971892, 2130971893, 2130971894, 2130971895, 2130971896, 2130971897, 2130971898, 2130971899, 2130971900
        });

        // Two hex ids, then three consecutive decimal ids.
        attrIdsUpperP5 = (new int[] {
            0x1010098, 0x101014f, 2130971425, 2130971426, 2130971427
        });

        // Two decimal ids.
        attrIdsUpperQ5 = (new int[] {
            2130971315, 2130971528
        });

        // Four decimal ids.
        attrIdsUpperR5 = (new int[] {
            2130971140, 2130971141, 2130971142, 2130971502
        });

        // Four decimal ids.
        attrIdsUpperS5 = (new int[] {
            2130971138, 2130971139, 2130971143, 2130971560
        });

        // One decimal id.
        attrIdsUpperT5 = (new int[] {
            2130971290
        });

        // Five decimal ids.
        attrIdsUpperU5 = (new int[] {
            2130970367, 2130970621, 2130970744, 2130970941, 2130971050
        });

        // Thirteen decimal ids.
        attrIdsUpperV5 = (new int[] {
            2130971184, 2130971185, 2130971272, 2130971310, 2130971314, 2130971383, 2130971387, 2130971440, 2130971451, 2130971474,
            2130971475, 2130971476, 2130971528
        });

        // Four decimal ids.
        attrIdsUpperW5 = (new int[] {
            2130968694, 2130969341, 2130969467, 2130969468
        });

        // Eleven decimal ids.
        attrIdsUpperX5 = (new int[] {
            2130968872, 2130968873, 2130968874, 2130968875, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130,
            2130970131
        });

        // The hex pair, then five decimal ids, for seven entries.
        attrIdsUpperY5 = (new int[] {
            0x101011f, 0x1010120, 2130971661, 2130971671, 2130971736, 2130971775, 2130971847
        });

        // The hex pair, then two decimal ids.
        attrIdsUpperZ5 = (new int[] {
            0x101011f, 0x1010120, 2130971705, 2130971741
        });

        // One decimal id.
        attrIdsLowerA6 = (new int[] {
            2130969111
        });

        // Eight decimal ids.
        attrIdsLowerB6 = (new int[] {
            2130968643, 2130968897, 2130968901, 2130968906, 2130969371, 2130969853, 2130970619, 2130970620
        });

        // One decimal id.
        attrIdsLowerC6 = (new int[] {
            2130970044
        });

        // Three hex ids, then six decimal ids.
        attrIdsLowerD6 = (new int[] {
            0x10100af, 0x1010114, 0x1010115, 2130969440, 2130969441, 2130969442, 2130969443, 2130969584, 2130971080
        });

        // Two hex ids, then three decimal ids. The last two, 2130970411 and 2130970412, are also
        // the whole of attrIdsLowerH6.
        attrIdsLowerE6 = (new int[] {
            0x101033f, 0x1010340, 2130969203, 2130970411, 2130970412
        });

        // Two decimal ids.
        attrIdsLowerF6 = (new int[] {
            2130970335, 2130970575
        });

        // Two decimal ids.
        attrIdsLowerG6 = (new int[] {
            2130969852, 2130970048
        });

        // Holds only 2130970411 and 2130970412. These also appear in attrIdsLowerI6 and
        // attrIdsLowerN6.
        attrIdsLowerH6 = (new int[] {
            2130970411, 2130970412
        });

        // Three decimal ids, ending with the 2130970411 and 2130970412 pair.
        attrIdsLowerI6 = (new int[] {
            2130969107, 2130970411, 2130970412
        });

        // Sixteen decimal ids.
        attrIdsLowerJ6 = (new int[] {
            2130969052, 2130969389, 2130969575, 2130970397, 2130970414, 2130970430, 2130970539, 2130970540, 2130970551, 2130970672,
            2130970686, 2130970687, 2130970949, 2130970950, 2130970951, 2130970952
        });

        // Five decimal ids.
        attrIdsLowerK6 = (new int[] {
            2130970113, 2130970542, 2130970544, 2130970545, 2130970546
        });

        // Four consecutive decimal ids.
        attrIdsLowerL6 = (new int[] {
            2130970595, 2130970596, 2130970597, 2130970598
        });

        // Three hex ids, then one decimal id at index 3.
        attrIdsLowerM6 = (new int[] {
            0x1010141, 0x1010198, 0x10103e2, 2130970049
        });

        // Four decimal ids, with the 2130970411 and 2130970412 pair at index 1 and 2.
        attrIdsLowerN6 = (new int[] {
            2130969866, 2130970411, 2130970412, 2130971069
        });

        // Two decimal ids.
        attrIdsLowerO6 = (new int[] {
            2130969108, 2130970334
        });

        // Two consecutive ids. attrIdsLowerQ6 continues the run from 2130970691.
        attrIdsLowerP6 = (new int[] {
            2130970689, 2130970690
        });

        // Last assignment in the block: six consecutive ids, 2130970691 to 2130970696. Once it
        // completes, class initialization is done and all 381 fields are set.
        attrIdsLowerQ6 = (new int[] {
            2130970691, 2130970692, 2130970693, 2130970694, 2130970695, 2130970696
        });
    }
}
