/*
 * Holds static data only: int constants with small values from 0 to 0x47 (71), and int arrays of
 * large opaque values, with no methods and no instance fields. Nothing in the code ties a constant
 * to a particular array. A constant can serve as a position in an array only when it is smaller
 * than that array's length, and the entry it reaches depends on the order of that array. The
 * constants are compile-time constants that the compiler copies into each class reading them,
 * while each array is built once when the class is initialized and then shared by every reader.
 */
package app.layoutids;

/**
 * Styleable attribute arrays and the index constants used to read values out of them.
 */
public final class ResourceIds {
    /**
     * Values are written in hexadecimal: 0x0000000f is 15, so this constant names position 15 and
     * fits only an array of 16 or more entries. The initializer is a constant expression, so a
     * changed literal reaches other classes only once they are compiled again; classes built
     * earlier keep the old number.
     */
    public static final int attrA0 = 0x0000000f;
    public static final int attrA2 = 0x00000001;
    public static final int attrA3 = 0x00000007;
    public static final int attrA4 = 0x0000000b;
    public static final int attrA5 = 0x00000003;
    /**
     * attrA6 through attrZ6, one per letter, rise by one from 9 to 0x22 (34) with no gaps. Reading
     * with all 26 of them therefore needs an array of at least 35 entries.
     */
    public static final int attrA6 = 0x00000009;
    /**
     * 0x3f is 63, so reading with it needs an array of at least 64 entries. Most arrays below are
     * far shorter, e.g. attrGroupA has 29 entries and attrGroupL0 has 42, while attrGroupEUpper,
     * with 127, has room.
     */
    public static final int attrA7 = 0x0000003f;
    public static final int attrB0 = 0x00000010;
    /**
     * Zero is the first position and is valid for any array with at least one entry; attrGroupD
     * and attrGroupZ have none, so index 0 on them throws ArrayIndexOutOfBoundsException. Many
     * other constants here also hold 0, such as attrH3, attrK and attrR1, so the value alone does
     * not tell which array a constant goes with.
     */
    public static final int attrB1 = 0x00000000;
    public static final int attrB2 = 0x00000002;
    public static final int attrB3 = 0x00000008;
    public static final int attrB4 = 0x0000000c;
    public static final int attrB5 = 0x00000004;
    public static final int attrB6 = 0x0000000a;
    /**
     * 0x40 is 64. From here attrC7 to attrI7 rise by one each, ending at 0x47 = 71, so an array
     * read with all of them needs at least 72 entries. attrGroupQ6 has exactly 72, which makes 71
     * its last position; 72 would already be out of range.
     */
    public static final int attrB7 = 0x00000040;
    public static final int attrC0 = 0x00000011;
    public static final int attrC1 = 0x00000001;
    public static final int attrC2 = 0x00000003;
    public static final int attrC3 = 0x00000009;
    public static final int attrC4 = 0x0000000d;
    public static final int attrC5 = 0x00000005;
    public static final int attrC6 = 0x0000000b;
    public static final int attrC7 = 0x00000041;
    public static final int attrD0 = 0x00000012;
    public static final int attrD1 = 0x00000002;
    public static final int attrD2 = 0x00000004;
    public static final int attrD3 = 0x0000000a;
    public static final int attrD4 = 0x0000000e;
    public static final int attrD5 = 0x00000006;
    public static final int attrD6 = 0x0000000c;
    public static final int attrD7 = 0x00000042;
    public static final int attrE0 = 0x00000013;
    public static final int attrE1 = 0x00000003;
    public static final int attrE2 = 0x00000005;
    public static final int attrE4 = 0x0000000f;
    public static final int attrE6 = 0x0000000d;
    public static final int attrE7 = 0x00000043;
    public static final int attrF0 = 0x00000014;
    public static final int attrF1 = 0x00000004;
    public static final int attrF2 = 0x00000006;
    public static final int attrF4 = 0x00000010;
    public static final int attrF6 = 0x0000000e;
    public static final int attrF7 = 0x00000044;
    public static final int attrG0 = 0x00000015;
    public static final int attrG1 = 0x00000005;
    public static final int attrG2 = 0x00000007;
    public static final int attrG4 = 0x00000011;
    public static final int attrG6 = 0x0000000f;
    public static final int attrG7 = 0x00000045;
    public static final int attrH0 = 0x00000016;
    public static final int attrH1 = 0x00000006;
    public static final int attrH2 = 0x00000008;
    /**
     * The constants whose names end in 3 restart at 0 several times: attrH3, attrK3, attrO3,
     * attrS3 and attrX3 are all 0, each followed by 1 and sometimes 2. None of them goes above 2
     * until the lower-case names, so this part fits even a three-entry array.
     */
    public static final int attrH3 = 0x00000000;
    public static final int attrH4 = 0x00000012;
    public static final int attrH5 = 0x00000000;
    public static final int attrH6 = 0x00000010;
    public static final int attrH7 = 0x00000046;
    public static final int attrI0 = 0x00000017;
    public static final int attrI1 = 0x00000007;
    public static final int attrI2 = 0x00000009;
    public static final int attrI3 = 0x00000001;
    public static final int attrI4 = 0x00000013;
    public static final int attrI5 = 0x00000001;
    public static final int attrI6 = 0x00000011;
    public static final int attrI7 = 0x00000047;
    public static final int attrJ0 = 0x00000018;
    public static final int attrJ1 = 0x00000008;
    public static final int attrJ2 = 0x0000000a;
    public static final int attrJ4 = 0x00000014;
    public static final int attrJ5 = 0x00000002;
    public static final int attrJ6 = 0x00000012;
    /**
     * attrK through attrZ form a run from 0 to 0x0f (15), one step per letter, so all sixteen fit
     * any array of 16 or more entries. attrK3 and attrK7 also hold 0, so shared letters in names
     * do not imply a shared sequence.
     */
    public static final int attrK = 0x00000000;
    public static final int attrK0 = 0x00000019;
    public static final int attrK1 = 0x00000009;
    public static final int attrK2 = 0x0000000b;
    public static final int attrK3 = 0x00000000;
    public static final int attrK4 = 0x00000015;
    public static final int attrK5 = 0x00000003;
    public static final int attrK6 = 0x00000013;
    public static final int attrK7 = 0x00000000;
    public static final int attrL = 0x00000001;
    public static final int attrL0 = 0x0000001a;
    public static final int attrL1 = 0x0000000a;
    public static final int attrL2 = 0x0000000c;
    public static final int attrL3 = 0x00000001;
    public static final int attrL4 = 0x00000016;
    public static final int attrL5 = 0x00000004;
    public static final int attrL6 = 0x00000014;
    public static final int attrL7 = 0x00000001;
    public static final int attrM = 0x00000002;
    public static final int attrM0 = 0x0000001b;
    public static final int attrM1 = 0x0000000b;
    public static final int attrM2 = 0x0000000d;
    public static final int attrM4 = 0x00000017;
    public static final int attrM5 = 0x00000005;
    public static final int attrM6 = 0x00000015;
    public static final int attrM7 = 0x00000002;
    public static final int attrN = 0x00000003;
    public static final int attrN0 = 0x0000001c;
    public static final int attrN1 = 0x0000000c;
    public static final int attrN2 = 0x0000000e;
    public static final int attrN4 = 0x00000018;
    public static final int attrN5 = 0x00000006;
    public static final int attrN6 = 0x00000016;
    public static final int attrO = 0x00000004;
    public static final int attrO0 = 0x0000001d;
    public static final int attrO1 = 0x0000000f;
    public static final int attrO2 = 0x0000000f;
    public static final int attrO3 = 0x00000000;
    public static final int attrO4 = 0x00000019;
    public static final int attrO5 = 0x00000007;
    public static final int attrO6 = 0x00000017;
    public static final int attrP = 0x00000005;
    public static final int attrP0 = 0x0000001e;
    public static final int attrP1 = 0x00000010;
    public static final int attrP2 = 0x00000010;
    public static final int attrP3 = 0x00000001;
    public static final int attrP4 = 0x0000001a;
    public static final int attrP5 = 0x00000008;
    public static final int attrP6 = 0x00000018;
    public static final int attrQ = 0x00000006;
    public static final int attrQ0 = 0x0000001f;
    public static final int attrQ2 = 0x00000013;
    public static final int attrQ3 = 0x00000002;
    public static final int attrQ4 = 0x0000001b;
    public static final int attrQ5 = 0x00000009;
    public static final int attrQ6 = 0x00000019;
    public static final int attrR = 0x00000007;
    public static final int attrR0 = 0x00000020;
    public static final int attrR1 = 0x00000000;
    public static final int attrR2 = 0x00000014;
    public static final int attrR4 = 0x0000001e;
    public static final int attrR6 = 0x0000001a;
    public static final int attrS = 0x00000008;
    public static final int attrS0 = 0x00000021;
    public static final int attrS2 = 0x00000015;
    public static final int attrS3 = 0x00000000;
    public static final int attrS4 = 0x0000001f;
    public static final int attrS6 = 0x0000001b;
    public static final int attrT = 0x00000009;
    public static final int attrT0 = 0x00000022;
    public static final int attrT3 = 0x00000001;
    public static final int attrT4 = 0x00000020;
    public static final int attrT6 = 0x0000001c;
    public static final int attrU = 0x0000000a;
    public static final int attrU0 = 0x00000023;
    public static final int attrU2 = 0x00000000;
    public static final int attrU3 = 0x00000002;
    public static final int attrU4 = 0x00000021;
    public static final int attrU6 = 0x0000001d;
    public static final int attrV = 0x0000000b;
    public static final int attrV0 = 0x00000024;
    public static final int attrV2 = 0x00000001;
    public static final int attrV4 = 0x00000022;
    public static final int attrV6 = 0x0000001e;
    public static final int attrW = 0x0000000c;
    /**
     * attrW0 closes an unbroken run that starts at attrA0 = 0x0f and climbs by one per letter: 15,
     * 16, 17 and so on to 0x25 = 37. The following attrX0 to attrZ0 hold 39 to 41, so read each
     * literal rather than inferring it from the letter.
     */
    public static final int attrW0 = 0x00000025;
    public static final int attrW1 = 0x00000000;
    public static final int attrW2 = 0x00000002;
    public static final int attrW6 = 0x0000001f;
    public static final int attrX = 0x0000000d;
    public static final int attrX0 = 0x00000027;
    public static final int attrX1 = 0x00000001;
    public static final int attrX2 = 0x00000003;
    public static final int attrX3 = 0x00000000;
    public static final int attrX6 = 0x00000020;
    public static final int attrY = 0x0000000e;
    public static final int attrY0 = 0x00000028;
    public static final int attrY1 = 0x00000002;
    public static final int attrY3 = 0x00000001;
    public static final int attrY6 = 0x00000021;
    public static final int attrZ = 0x0000000f;
    /**
     * 0x29 is 41, so only arrays of 42 or more entries can be read with it. attrGroupL0 has
     * exactly 42 entries, which makes 41 its last position; an array of 41 entries or fewer throws
     * ArrayIndexOutOfBoundsException on this index.
     */
    public static final int attrZ0 = 0x00000029;
    public static final int attrZ2 = 0x00000001;
    public static final int attrZ3 = 0x00000002;
    public static final int attrZ6 = 0x00000022;
    /**
     * 0x10 is 16, the same number as attrB0 and attrH6. As plain ints, equal constants are
     * interchangeable: reading the same array with either returns the same entry.
     */
    public static final int attrLowerA0 = 0x00000010;
    public static final int attrLowerA3 = 0x00000002;
    public static final int attrLowerA4 = 0x00000003;
    /**
     * 0x23 is 35, and the lower-case names ending in 7 climb one per letter from here to
     * attrLowerY7 = 0x3b (59). Reading with that whole run needs at least 60 entries, which
     * attrGroupQ6 with 72 provides but attrGroupL0 with 42 does not.
     */
    public static final int attrLowerA7 = 0x00000023;
    public static final int attrLowerB0 = 0x00000011;
    public static final int attrLowerB3 = 0x00000003;
    public static final int attrLowerB4 = 0x00000004;
    public static final int attrLowerB6 = 0x00000000;
    public static final int attrLowerB7 = 0x00000024;
    public static final int attrLowerC0 = 0x00000012;
    public static final int attrLowerC3 = 0x00000004;
    public static final int attrLowerC5 = 0x00000000;
    public static final int attrLowerC6 = 0x00000001;
    public static final int attrLowerC7 = 0x00000025;
    public static final int attrLowerD0 = 0x00000013;
    public static final int attrLowerD1 = 0x00000000;
    public static final int attrLowerD3 = 0x00000006;
    public static final int attrLowerD6 = 0x00000002;
    public static final int attrLowerD7 = 0x00000026;
    public static final int attrLowerE0 = 0x00000014;
    public static final int attrLowerE1 = 0x00000001;
    public static final int attrLowerE3 = 0x00000007;
    public static final int attrLowerE6 = 0x00000003;
    public static final int attrLowerE7 = 0x00000027;
    public static final int attrLowerF0 = 0x00000015;
    public static final int attrLowerF3 = 0x00000008;
    public static final int attrLowerF6 = 0x00000004;
    public static final int attrLowerF7 = 0x00000028;
    public static final int attrLowerG0 = 0x00000017;
    public static final int attrLowerG1 = 0x00000000;
    public static final int attrLowerG3 = 0x00000009;
    public static final int attrLowerG6 = 0x00000005;
    public static final int attrLowerG7 = 0x00000029;
    public static final int attrLowerH1 = 0x00000001;
    public static final int attrLowerH5 = 0x00000000;
    public static final int attrLowerH6 = 0x00000006;
    public static final int attrLowerH7 = 0x0000002a;
    public static final int attrLowerI1 = 0x00000002;
    public static final int attrLowerI3 = 0x00000000;
    public static final int attrLowerI6 = 0x00000007;
    public static final int attrLowerI7 = 0x0000002b;
    public static final int attrLowerJ3 = 0x00000001;
    public static final int attrLowerJ5 = 0x00000000;
    public static final int attrLowerJ6 = 0x00000008;
    public static final int attrLowerJ7 = 0x0000002c;
    public static final int attrLowerK3 = 0x00000002;
    public static final int attrLowerK6 = 0x00000009;
    public static final int attrLowerK7 = 0x0000002d;
    /**
     * attrLowerL through attrLowerT run from 0 to 8 in steps of one, so together they cover the
     * first nine positions and need an array of at least nine entries. attrLowerW then starts
     * again at 0.
     */
    public static final int attrLowerL = 0x00000000;
    public static final int attrLowerL3 = 0x00000003;
    public static final int attrLowerL6 = 0x0000000a;
    public static final int attrLowerL7 = 0x0000002e;
    public static final int attrLowerM = 0x00000001;
    public static final int attrLowerM0 = 0x00000000;
    public static final int attrLowerM3 = 0x00000004;
    public static final int attrLowerM6 = 0x0000000c;
    public static final int attrLowerM7 = 0x0000002f;
    public static final int attrLowerN = 0x00000002;
    public static final int attrLowerN0 = 0x00000001;
    public static final int attrLowerN3 = 0x00000005;
    public static final int attrLowerN5 = 0x00000000;
    public static final int attrLowerN6 = 0x0000000e;
    public static final int attrLowerN7 = 0x00000030;
    public static final int attrLowerO = 0x00000003;
    public static final int attrLowerO0 = 0x00000003;
    public static final int attrLowerO3 = 0x00000006;
    public static final int attrLowerO5 = 0x00000001;
    public static final int attrLowerO7 = 0x00000031;
    public static final int attrLowerP = 0x00000004;
    public static final int attrLowerP0 = 0x00000004;
    public static final int attrLowerP3 = 0x00000007;
    public static final int attrLowerP4 = 0x00000000;
    public static final int attrLowerP5 = 0x00000002;
    public static final int attrLowerP6 = 0x00000000;
    public static final int attrLowerP7 = 0x00000032;
    public static final int attrLowerQ = 0x00000005;
    public static final int attrLowerQ0 = 0x00000005;
    public static final int attrLowerQ3 = 0x00000008;
    public static final int attrLowerQ4 = 0x00000001;
    public static final int attrLowerQ5 = 0x00000003;
    public static final int attrLowerQ7 = 0x00000033;
    public static final int attrLowerR = 0x00000006;
    public static final int attrLowerR0 = 0x00000006;
    public static final int attrLowerR3 = 0x00000009;
    public static final int attrLowerR4 = 0x00000002;
    public static final int attrLowerR5 = 0x00000004;
    public static final int attrLowerR6 = 0x00000000;
    public static final int attrLowerR7 = 0x00000034;
    public static final int attrLowerS = 0x00000007;
    public static final int attrLowerS0 = 0x00000007;
    public static final int attrLowerS2 = 0x00000000;
    public static final int attrLowerS4 = 0x00000003;
    public static final int attrLowerS5 = 0x00000005;
    public static final int attrLowerS6 = 0x00000001;
    public static final int attrLowerS7 = 0x00000035;
    public static final int attrLowerT = 0x00000008;
    public static final int attrLowerT0 = 0x00000008;
    public static final int attrLowerT2 = 0x00000001;
    public static final int attrLowerT4 = 0x00000004;
    public static final int attrLowerT5 = 0x00000006;
    public static final int attrLowerT6 = 0x00000002;
    public static final int attrLowerT7 = 0x00000036;
    public static final int attrLowerU0 = 0x00000009;
    public static final int attrLowerU2 = 0x00000002;
    public static final int attrLowerU3 = 0x00000000;
    public static final int attrLowerU4 = 0x00000005;
    public static final int attrLowerU5 = 0x00000007;
    public static final int attrLowerU6 = 0x00000003;
    public static final int attrLowerU7 = 0x00000037;
    public static final int attrLowerV0 = 0x0000000a;
    public static final int attrLowerV2 = 0x00000003;
    public static final int attrLowerV3 = 0x00000001;
    public static final int attrLowerV4 = 0x00000006;
    public static final int attrLowerV5 = 0x00000008;
    public static final int attrLowerV6 = 0x00000004;
    public static final int attrLowerV7 = 0x00000038;
    public static final int attrLowerW = 0x00000000;
    public static final int attrLowerW0 = 0x0000000b;
    public static final int attrLowerW2 = 0x00000004;
    public static final int attrLowerW3 = 0x00000002;
    public static final int attrLowerW4 = 0x00000007;
    public static final int attrLowerW5 = 0x00000009;
    public static final int attrLowerW6 = 0x00000005;
    public static final int attrLowerW7 = 0x00000039;
    public static final int attrLowerX = 0x00000001;
    public static final int attrLowerX0 = 0x0000000c;
    public static final int attrLowerX2 = 0x00000005;
    public static final int attrLowerX3 = 0x00000003;
    public static final int attrLowerX4 = 0x00000008;
    public static final int attrLowerX6 = 0x00000006;
    public static final int attrLowerX7 = 0x0000003a;
    public static final int attrLowerY = 0x00000002;
    public static final int attrLowerY0 = 0x0000000d;
    public static final int attrLowerY1 = 0x00000000;
    public static final int attrLowerY3 = 0x00000004;
    public static final int attrLowerY4 = 0x00000009;
    public static final int attrLowerY6 = 0x00000007;
    public static final int attrLowerY7 = 0x0000003b;
    public static final int attrLowerZ0 = 0x0000000e;
    public static final int attrLowerZ1 = 0x00000001;
    public static final int attrLowerZ2 = 0x00000000;
    public static final int attrLowerZ3 = 0x00000006;
    public static final int attrLowerZ4 = 0x0000000a;
    public static final int attrLowerZ5 = 0x00000002;
    public static final int attrLowerZ6 = 0x00000008;
    /**
     * 0x3e is 62, the highest of the lower-case constants ending in 7. Reading with it needs an
     * array of at least 63 entries.
     */
    public static final int attrLowerZ7 = 0x0000003e;
    /**
     * Twenty-nine entries, so positions 0 to 28 (0x1c) are valid. The entries are in ascending
     * order, and that order fixes every position: a value inserted between 2130968658 and
     * 2130968659 would move 2130968659 from position 2 to 3 and push each later entry up by one,
     * so any index past the insertion point would reach a different entry. The final modifier
     * fixes only the reference; elements can still be assigned, and since this is one shared
     * array, such a write is seen by every reader.
     */
    public static final int[] attrGroupA = {
        2130968651, 2130968658, 2130968659, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
        2130968900, 2130968939, 2130968966, 2130968967, 2130969000, 2130969122, 2130969130, 2130969136,
        2130969137, 2130969141, 2130969161, 2130969185, 2130969309, 2130969438, 2130969491, 2130969513,
        2130969514, 2130969640, 2130969644, 2130969783, 2130969797
    };
    /**
     * A single entry, so 0 is its only valid position; an index such as attrL, which is 1, throws
     * ArrayIndexOutOfBoundsException here. The value 16842931 also sits at position 0 of
     * attrGroupM2, attrGroupS1 and attrGroupO4, whose later positions hold different values, so
     * matching first entries do not make those arrays interchangeable.
     */
    public static final int[] attrGroupB = { 16842931 };
    /**
     * One entry. Its value 16843071 also appears at position 0 of attrGroupJ0, 3 of attrGroupQ6
     * and 11 of attrGroupN1, so the same value takes a different position in each array that holds
     * it.
     */
    public static final int[] attrGroupC = { 16843071 };
    /**
     * Empty, with length 0, so it has no valid position: reading any element, even index 0, throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. attrGroupZ is empty as
     * well. The two are distinct objects, so == between them is false while Arrays.equals returns
     * true.
     */
    public static final int[] attrGroupD = {};
    /**
     * Five of its six values also appear in attrGroupA, but they line up only at the start:
     * 2130968651 is position 0 in both, while 2130969122 is position 3 here and 13 there. A
     * position is meaningful only with its own array; reading attrGroupA with an index meant for
     * this one returns an unrelated entry.
     */
    public static final int[] attrGroupE = {
        2130968651, 2130968658, 2130968810, 2130969122, 2130969644, 2130969797
    };
    public static final int[] attrGroupF = { 2130969030, 2130969167 };
    /**
     * Entries come in two magnitudes, values near 16.8 million followed by values near 2.13
     * billion, the smaller first in keeping with ascending order. Both fit in a Java int, whose
     * maximum is 2147483647, so none of these literals needs a long.
     */
    public static final int[] attrGroupG = {
        16842994, 2130968724, 2130968727, 2130969298, 2130969299, 2130969434, 2130969583, 2130969591
    };
    /**
     * Holds the same six values in the same order as attrGroupT5Upper. They are still separate
     * arrays: == compares false, Arrays.equals compares true, and writing an element of one leaves
     * the other unchanged.
     */
    public static final int[] attrGroupH = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is position 1 here but position 0 in attrGroupJ and the only entry of
     * attrGroupU5Upper. The same number therefore needs index 1 in this array and index 0 in the
     * other two.
     */
    public static final int[] attrGroupI = { 16842960, 16843161 };
    public static final int[] attrGroupJ = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * 2130969000 recurs across many arrays: position 3 here, 12 in attrGroupA, 2 in
     * attrGroupHUpper and the sole entry of attrGroupV1. Its position must be looked up in each
     * array separately.
     */
    public static final int[] attrGroupK = {
        16842964, 16843919, 16844096, 2130969000, 2130969031, 2130969287, 2130969288, 2130969289, 2130969630
    };
    public static final int[] attrGroupU = { 2130969621, 2130969622, 2130969626, 2130969627 };
    public static final int[] attrGroupV = { 2130969283, 2130969284, 2130969285 };
    public static final int[] attrGroupZ = {};
    public static final int[] attrGroupAUpper = { 16843033, 2130969610, 2130969780, 2130969781 };
    public static final int[] attrGroupBUpper = { 16843074, 2130969774, 2130969775, 2130969776 };
    public static final int[] attrGroupCUpper = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * Twenty-two entries, positions 0 to 21 (0x15). It starts with 16842804, as do
     * attrGroupCUpper, attrGroupL0 and attrGroupK5, yet their later entries differ, so an equal
     * entry at position 0 says nothing about the positions after it.
     */
    public static final int[] attrGroupDUpper = { 16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968979, 2130968980,
        2130968981, 2130968982, 2130968984, 2130968985, 2130968986, 2130968987, 2130969004, 2130969063,
        2130969099, 2130969108, 2130969212, 2130969291, 2130969693, 2130969748 };
    /**
     * 127 entries, positions 0 to 126. Every index constant in this class is at most 0x47 = 71, so
     * each stays in range here. Being in range does not show that the intended entry is read,
     * since that still depends on the order of the values.
     */
    public static final int[] attrGroupEUpper = { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968614, 2130968620, 2130968621, 2130968622, 2130968623, 2130968643,
        2130968697, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968729, 2130968730,
        2130968757, 2130968768, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829,
        2130968830, 2130968855, 2130968857, 2130968879, 2130968910, 2130968957, 2130968962, 2130968963,
        2130968969, 2130968974, 2130968991, 2130968992, 2130968996, 2130968997, 2130968999, 2130969136,
        2130969155, 2130969294, 2130969295, 2130969296, 2130969297, 2130969300, 2130969301, 2130969302,
        2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969467, 2130969468,
        2130969469, 2130969490, 2130969492, 2130969521, 2130969523, 2130969524, 2130969525, 2130969551,
        2130969554, 2130969556, 2130969557, 2130969602, 2130969603, 2130969656, 2130969716, 2130969718,
        2130969719, 2130969720, 2130969722, 2130969723, 2130969724, 2130969725, 2130969736, 2130969737,
        2130969800, 2130969801, 2130969803, 2130969804, 2130969840, 2130969855, 2130969856, 2130969857,
        2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864 };
    public static final int[] attrGroupFUpper = { 2130968652, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968668, 2130968669,
        2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130969138,
        2130969139, 2130969365, 2130969445, 2130969447, 2130969838, 2130969839 };
    public static final int[] attrGroupGUpper = { 16843065, 2130969127, 2130969162, 2130969378, 2130969575, 2130969577, 2130969812, 2130969815,
        2130969820 };
    public static final int[] attrGroupHUpper = { 2130968618, 2130968660, 2130969000, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
        2130969054, 2130969055, 2130969131, 2130969373, 2130969437, 2130969460, 2130969462, 2130969463,
        2130969535 };
    public static final int[] attrGroupIUpper = { 16843072, 2130968885, 2130969179 };
    /**
     * The first five values match attrGroupY5 position for position, so indices 0 to 4 read equal
     * numbers from both arrays. From position 5 they diverge: 2130968684 here, 2130968912 there.
     */
    public static final int[] attrGroupJUpper = { 16843039, 16843040, 16843840, 2130968660, 2130968683, 2130968684, 2130968685, 2130968686,
        2130968687, 2130968689, 2130968690, 2130968691, 2130968692, 2130969116, 2130969314, 2130969315,
        2130969316, 2130969460, 2130969462, 2130969463, 2130969466, 2130969561, 2130969569, 2130969574 };
    public static final int[] attrGroupH0 = { 2130968627 };
    public static final int[] attrGroupI0 = { 2130969520, 2130969572 };
    /**
     * Carries 2130968901, 2130968902, 2130968904, 2130968905 and 2130968907 at positions 8 to 12,
     * while attrGroupX5 lists the full run from 2130968901 to 2130968907 at 0 to 6. So 2130968904
     * is position 10 here but 3 there.
     */
    public static final int[] attrGroupJ0 = { 16843071, 16843072, 2130968733, 2130968734, 2130968735, 2130968737, 2130968738, 2130968739,
        2130968901, 2130968902, 2130968904, 2130968905, 2130968907 };
    public static final int[] attrGroupK0 = { 16843016, 2130968754, 2130968755, 2130968756 };
    /**
     * Forty-two entries: seven values below 17 million at positions 0 to 6, then 35 larger ones at
     * 7 to 41.
     */
    public static final int[] attrGroupL0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761,
        2130968765, 2130968766, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775,
        2130968776, 2130968777, 2130968778, 2130968779, 2130968784, 2130968785, 2130968786, 2130968788,
        2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130969017,
        2130969128, 2130969142, 2130969147, 2130969538, 2130969561, 2130969569, 2130969579, 2130969738,
        2130969753 };
    public static final int[] attrGroupA1 = { 2130968759, 2130968780, 2130968781, 2130968782, 2130969558, 2130969592, 2130969594 };
    public static final int[] attrGroupB1 = { 2130969163, 2130969165, 2130969166 };
    public static final int[] attrGroupC1 = { 2130968799, 2130968802 };
    public static final int[] attrGroupF1 = { 2130968800, 2130969345, 2130969559 };
    public static final int[] attrGroupJ1 = { 2130968814, 2130968815, 2130968816, 2130968908, 2130969033, 2130969034, 2130969035, 2130969036,
        2130969037, 2130969038, 2130969039, 2130969040, 2130969048, 2130969110, 2130969368, 2130969545,
        2130969547, 2130969631, 2130969783, 2130969785, 2130969786, 2130969793, 2130969796, 2130969799 };
    public static final int[] attrGroupK1 = { 2130969221, 2130969222 };
    public static final int[] attrGroupL1 = { 16843173, 16843551, 16844359, 2130968628, 2130969208 };
    public static final int[] attrGroupM1 = { 16843015, 2130968721, 2130968731, 2130968732 };
    /**
     * 124 entries, positions 0 to 123. From 2130969223 at position 55 the values climb by one
     * without a gap up to 2130969268, so position 55 + k holds 2130969223 + k for k from 0 to 45.
     */
    public static final int[] attrGroupN1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968634,
        2130968678, 2130968679, 2130968680, 2130968752, 2130968890, 2130968891, 2130968978, 2130969079,
        2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096,
        2130969097, 2130969118, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
        2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
        2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
        2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
        2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
        2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
        2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
        2130969278, 2130969281, 2130969286, 2130969428, 2130969429, 2130969475, 2130969483, 2130969488,
        2130969515, 2130969516, 2130969517, 2130969823, 2130969825, 2130969827, 2130969845 };
    /**
     * 115 entries. It holds the same gapless stretch as attrGroupN1, but starting two places
     * later: position 57 + k holds 2130969223 + k for k from 0 to 45. An index into that stretch
     * therefore reads a different number here than in attrGroupN1.
     */
    public static final int[] attrGroupO1 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968678, 2130968679, 2130968680,
        2130968752, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968887, 2130968890,
        2130968891, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
        2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094,
        2130969095, 2130969096, 2130969097, 2130969118, 2130969215, 2130969223, 2130969224, 2130969225,
        2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
        2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
        2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
        2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
        2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969281, 2130969282, 2130969286 };
    public static final int[] attrGroupP1 = { 2130968893, 2130969487 };
    /**
     * 122 entries, close to attrGroupN1 but not the same. It adds 16843189 and 16843190 after
     * 16843072, and 2130968886 and 2130968956 further on, so 2130969223 moves from position 55
     * there to 59 here.
     */
    public static final int[] attrGroupQ1 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968631, 2130968634, 2130968678, 2130968679, 2130968680, 2130968752, 2130968886, 2130968890,
        2130968891, 2130968956, 2130968978, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
        2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
        2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969118, 2130969223, 2130969224,
        2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
        2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
        2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
        2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266,
        2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969276, 2130969277, 2130969278, 2130969281, 2130969286, 2130969428, 2130969429, 2130969475,
        2130969483, 2130969488, 2130969517, 2130969825, 2130969827 };
    public static final int[] attrGroupR1 = { 2130969207, 2130969629 };
    public static final int[] attrGroupS1 = { 16842931, 2130969218, 2130969219, 2130969220, 2130969269, 2130969279, 2130969280 };
    public static final int[] attrGroupT1 = { 2130968641, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940,
        2130968941, 2130968942, 2130969375 };
    public static final int[] attrGroupU1 = { 2130968639, 2130968640, 2130968677, 2130968822, 2130968983, 2130969115, 2130969601, 2130969759 };
    public static final int[] attrGroupV1 = { 2130969000 };
    public static final int[] attrGroupW1 = { 2130968813, 2130969000, 2130969041, 2130969042, 2130969128, 2130969579, 2130969584 };
    public static final int[] attrGroupX1 = { 2130968681, 2130968682 };
    public static final int[] attrGroupA1Upper = { 16842766, 2130968660, 2130968661, 2130968696, 2130969000, 2130969017, 2130969056, 2130969057,
        2130969128, 2130969140, 2130969367, 2130969512, 2130969538, 2130969561, 2130969569, 2130969579,
        2130969834 };
    /**
     * Its single value is also position 0 of attrGroupX1, so index 0 reads the same number from
     * both arrays, while index 1 exists only in attrGroupX1.
     */
    public static final int[] attrGroupQ1Upper = { 2130968681 };
    public static final int[] attrGroupS1Upper = { 2130969196, 2130969292 };
    /**
     * Seven consecutive values, so position i holds 2130969100 + i for i from 0 to 6; for example,
     * position 4 holds 2130969104.
     */
    public static final int[] attrGroupT1Upper = { 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106 };
    public static final int[] attrGroupU1Upper = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969098, 2130969107, 2130969108, 2130969109,
        2130969832 };
    public static final int[] attrGroupV1Upper = { 16843017, 16843264, 2130969112 };
    public static final int[] attrGroupZ1Upper = { 16842755, 16842960, 16842961 };
    /**
     * Matches attrGroupZ1Upper without its middle value 16842960, so 16842961 is position 1 here
     * but 2 there, while 16842755 is position 0 in both.
     */
    public static final int[] attrGroupA2 = { 16842755, 16842961 };
    public static final int[] attrGroupB2 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051 };
    public static final int[] attrGroupC2 = { 16843173, 16844052 };
    public static final int[] attrGroupD2 = { 2130968630, 2130968693, 2130968715, 2130968909, 2130968930, 2130969156, 2130969157, 2130969158,
        2130969159, 2130969458, 2130969540, 2130969541, 2130969542, 2130969847 };
    /**
     * These seven values appear in the same order inside attrGroupJUpper at positions 14 to 20.
     * Position i here therefore equals position i + 14 there: 2130969460 is 3 here and 17 in
     * attrGroupJUpper.
     */
    public static final int[] attrGroupE2 = { 2130969314, 2130969315, 2130969316, 2130969460, 2130969462, 2130969463, 2130969466 };
    public static final int[] attrGroupF2 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968932, 2130969114, 2130969428, 2130969430, 2130969823, 2130969825,
        2130969827 };
    public static final int[] attrGroupG2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968932, 2130969114, 2130969428, 2130969430, 2130969825, 2130969827, 2130969849,
        2130969850, 2130969851, 2130969852, 2130969853 };
    public static final int[] attrGroupH2 = { 2130968932, 2130968978, 2130969114, 2130969205, 2130969430, 2130969475, 2130969477, 2130969478,
        2130969479, 2130969480, 2130969595, 2130969825 };
    /**
     * Twenty-one entries, like attrGroupG2, and the two agree at positions 0 to 15. From 16 on
     * they differ: this array holds 2130969848 at 16 and ends at 2130969852, while attrGroupG2
     * holds 2130969849 at 16, so 2130969849 is position 17 here and 16 there.
     */
    public static final int[] attrGroupI2 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968932, 2130969114, 2130969428, 2130969430, 2130969825, 2130969827, 2130969848,
        2130969849, 2130969850, 2130969851, 2130969852 };
    public static final int[] attrGroupJ2 = { 2130969114, 2130969430, 2130969431, 2130969432, 2130969448, 2130969450, 2130969451, 2130969829,
        2130969830, 2130969831, 2130969842, 2130969843, 2130969844 };
    /**
     * 76 entries. 2130969223 sits at position 16 and the values climb by one up to 2130969256 at
     * position 49, after which 2130969258 follows at 50. So position 16 + k holds 2130969223 + k
     * only for k up to 33.
     */
    public static final int[] attrGroupK2 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968678, 2130968679, 2130968680, 2130968752, 2130968890, 2130968891, 2130969118, 2130969223,
        2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
        2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
        2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969270, 2130969271, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969281, 2130969286, 2130969366,
        2130969370, 2130969377, 2130969381 };
    public static final int[] attrGroupL2 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968967, 2130968972, 2130969371, 2130969578 };
    public static final int[] attrGroupM2 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] attrGroupN2 = { 2130969160, 2130969164 };
    public static final int[] attrGroupO2 = { 16843436, 16843437 };
    public static final int[] attrGroupP2 = { 2130968653, 2130968654, 2130968655, 2130968656 };
    public static final int[] attrGroupQ2 = { 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322 };
    public static final int[] attrGroupR2 = { 16843296, 16843916, 2130969587, 2130969588, 2130969589, 2130969590 };
    public static final int[] attrGroupY2 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968918,
        2130969000, 2130969141, 2130969143, 2130969144, 2130969145, 2130969148, 2130969149, 2130969538,
        2130969561, 2130969569, 2130969632, 2130969633, 2130969798 };
    public static final int[] attrGroupT2 = { 16842766, 2130968758, 2130969558, 2130969594 };
    public static final int[] attrGroupY2Upper = { 16843277, 2130968943, 2130968944, 2130968945, 2130968946, 2130969444, 2130969522, 2130969865,
        2130969866, 2130969867 };
    /**
     * Its first four values, 16843191 to 16843194, sit at positions 0 to 3 here and at 1 to 4 in
     * attrGroupY2, one place apart.
     */
    public static final int[] attrGroupH3 = { 16843191, 16843192, 16843193, 16843194, 2130969177, 2130969189, 2130969190, 2130969197,
        2130969198, 2130969202 };
    public static final int[] attrGroupS3 = { 16843237, 2130968736, 2130968760, 2130968762, 2130968763, 2130968764, 2130968765, 2130969538,
        2130969561, 2130969569, 2130969623, 2130969632, 2130969633 };
    public static final int[] attrGroupT3 = { 16843015, 2130968721, 2130968723, 2130968725, 2130968726, 2130968731, 2130968751, 2130968767,
        2130969020, 2130969027, 2130969836 };
    public static final int[] attrGroupE3Upper = { 2130969624, 2130969625 };
    public static final int[] attrGroupF3Upper = { 2130968968, 2130968970, 2130968971, 2130968973, 2130969213 };
    /**
     * Both values also appear in attrGroupT3, at positions 5 and 10, so the indices differ between
     * the two arrays. 2130968731 is also position 2 of attrGroupM1, and 2130969836 is the only
     * entry of attrGroupX5Upper.
     */
    public static final int[] attrGroupG3Upper = { 2130968731, 2130969836 };
    /**
     * This pair also occurs side by side in larger arrays: at 37 and 38 in attrGroupL0, 6 and 7 in
     * attrGroupY5, and 21 and 22 in attrGroupJUpper.
     */
    public static final int[] attrGroupJ3Upper = { 2130969561, 2130969569 };
    public static final int[] attrGroupM3Upper = { 2130969762, 2130969763, 2130969764, 2130969816, 2130969817, 2130969818 };
    public static final int[] attrGroupN3Upper = { 16843958, 16844159, 2130969291 };
    /**
     * Differs from attrGroupN3Upper only at position 0 (16842804 here, 16843958 there). Indices 1
     * and 2 read the same values from both.
     */
    public static final int[] attrGroupR3Upper = { 16842804, 16844159, 2130969291 };
    public static final int[] attrGroupV3Upper = { 2130968801, 2130969206 };
    public static final int[] attrGroupW3Upper = { 2130969310, 2130969312, 2130969437, 2130969641, 2130969784 };
    public static final int[] attrGroupC4 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int[] attrGroupD4 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968894,
        2130969148, 2130969149, 2130969446, 2130969576, 2130969806 };
    public static final int[] attrGroupE4 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969511, 2130969634 };
    /**
     * Six consecutive values, so position i holds 2130969382 + i for i from 0 to 5. attrGroupK4
     * follows the same pattern with three values from 2130969690.
     */
    public static final int[] attrGroupF4 = { 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387 };
    public static final int[] attrGroupG4 = { 2130968631, 2130968634, 2130968978, 2130969427, 2130969429, 2130969475, 2130969515, 2130969516,
        2130969517, 2130969825 };
    public static final int[] attrGroupH4 = { 2130969449, 2130969452 };
    public static final int[] attrGroupI4 = { 2130968637, 2130968931, 2130969215, 2130969388, 2130969428, 2130969580 };
    public static final int[] attrGroupJ4 = { 2130968947, 2130969216 };
    public static final int[] attrGroupK4 = { 2130969690, 2130969691, 2130969692 };
    public static final int[] attrGroupL4 = { 16843093, 16843097, 16843173, 2130969313, 2130969561 };
    public static final int[] attrGroupM4 = { 2130968660, 2130969000, 2130969175, 2130969176, 2130969181, 2130969182, 2130969186, 2130969187,
        2130969188, 2130969200, 2130969201, 2130969202, 2130969211, 2130969372 };
    public static final int[] attrGroupN4 = { 2130969121, 2130969184, 2130969374, 2130969460, 2130969466 };
    public static final int[] attrGroupO4 = { 16842931, 16842964, 16842973, 16843039, 2130968699, 2130968970, 2130968971, 2130968989,
        2130969000, 2130969121, 2130969176, 2130969178, 2130969180, 2130969181, 2130969182, 2130969183,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
        2130969199, 2130969202, 2130969203, 2130969372, 2130969561, 2130969569, 2130969635, 2130969636,
        2130969637, 2130969638, 2130969807 };
    public static final int[] attrGroupW4Upper = { 2130968798, 2130969689 };
    public static final int[] attrGroupX4Upper = { 2130968642, 2130968975, 2130968976, 2130968977, 2130969290, 2130969362, 2130969369, 2130969433,
        2130969442, 2130969454, 2130969539, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609,
        2130969808, 2130969809, 2130969810 };
    public static final int[] attrGroupY4Upper = { 16843126, 16843465, 2130969457 };
    public static final int[] attrGroupZ4Upper = { 2130969620 };
    public static final int[] attrGroupA5 = { 16842972, 16843551, 2130969257, 2130969428, 2130969845 };
    public static final int[] attrGroupB5 = { 2130969345 };
    public static final int[] attrGroupD5 = { 2130969379, 2130969837 };
    public static final int[] attrGroupE5 = { 2130969459, 2130969465 };
    public static final int[] attrGroupF5 = { 16842948, 16842987, 16842993, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
        2130969217, 2130969536, 2130969600, 2130969611 };
    public static final int[] attrGroupG5 = { 2130969169 };
    public static final int[] attrGroupI5 = { 2130968688 };
    public static final int[] attrGroupK5 = { 16842804, 16843087, 16843088, 2130968948, 2130968950, 2130969000, 2130969111, 2130969129,
        2130969437, 2130969632, 2130969633, 2130969782 };
    public static final int[] attrGroupL5 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633,
        2130968644, 2130968803, 2130968884, 2130968949, 2130969117, 2130969121, 2130969129, 2130969150,
        2130969214, 2130969518, 2130969519, 2130969548, 2130969549, 2130969550, 2130969639, 2130969648,
        2130969835, 2130969846 };
    public static final int[] attrGroupM5 = { 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921,
        2130968922, 2130968923 };
    public static final int[] attrGroupX5 = { 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969561,
        2130969569, 2130969632, 2130969633 };
    public static final int[] attrGroupY5 = { 16843039, 16843040, 16843840, 2130968660, 2130968683, 2130968912, 2130969561, 2130969569 };
    public static final int[] attrGroupE5Upper = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969119, 2130969120, 2130969209, 2130969210,
        2130969380, 2130969760, 2130969761, 2130969765, 2130969766, 2130969767, 2130969771, 2130969772,
        2130969773, 2130969777, 2130969778, 2130969779, 2130969812, 2130969813, 2130969814, 2130969819 };
    public static final int[] attrGroupF5Upper = { 2130969597, 2130969598, 2130969599 };
    public static final int[] attrGroupG5Upper = { 16843039, 2130968612, 2130968635, 2130968657, 2130968660, 2130968661, 2130969000, 2130969363,
        2130969561, 2130969569 };
    public static final int[] attrGroupR5Upper = { 16842930, 16843126, 16843131, 16843362, 2130969491 };
    public static final int[] attrGroupS5Upper = { 16842960, 2130968892 };
    public static final int[] attrGroupT5Upper = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] attrGroupU5Upper = { 16843161 };
    public static final int[] attrGroupV5Upper = { 2130968951 };
    public static final int[] attrGroupW5Upper = { 16843044, 16843045, 16843074, 2130969582, 2130969604, 2130969652, 2130969653, 2130969657,
        2130969768, 2130969769, 2130969770, 2130969811, 2130969821, 2130969822 };
    public static final int[] attrGroupX5Upper = { 2130969836 };
    public static final int[] attrGroupY5Upper = { 16842754, 16842994, 16843087 };
    /**
     * Twenty-seven entries. Positions 0 to 21 hold 2130969660 + i. After 2130969681 the next value
     * is 2130969683, so that rule stops: position 22 holds 2130969683, and position 24 holds
     * 2130969686.
     */
    public static final int[] attrGroupZ5Upper = { 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667,
        2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675,
        2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969683, 2130969684,
        2130969686, 2130969687, 2130969688 };
    public static final int[] attrGroupA6 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969099, 2130969108, 2130969693, 2130969748 };
    public static final int[] attrGroupO6 = { 2130969743 };
    public static final int[] attrGroupQ6 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968704, 2130968705,
        2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713,
        2130968714, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969007,
        2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969021,
        2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029, 2130969032,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969132, 2130969133, 2130969134, 2130969135,
        2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969484, 2130969485, 2130969486,
        2130969508, 2130969509, 2130969510, 2130969561, 2130969569, 2130969613, 2130969614, 2130969615,
        2130969616, 2130969617, 2130969618, 2130969619, 2130969645, 2130969646, 2130969647 };
    public static final int[] attrGroupJ7Upper = { 16842804, 2130969015, 2130969016 };
    /**
     * Thirty entries. It holds 2130968895 to 2130968900 at positions 5 to 10, the same six values
     * that attrGroupA keeps at 3 to 8, so each of them is two places later here.
     */
    public static final int[] attrGroupN7Upper = { 16842927, 16843072, 2130968722, 2130968811, 2130968812, 2130968895, 2130968896, 2130968897,
        2130968898, 2130968899, 2130968900, 2130969309, 2130969311, 2130969364, 2130969372, 2130969435,
        2130969436, 2130969491, 2130969640, 2130969642, 2130969643, 2130969783, 2130969787, 2130969788,
        2130969789, 2130969790, 2130969791, 2130969792, 2130969794, 2130969795 };
    public static final int[] attrGroupO7Upper = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660 };
    public static final int[] attrGroupP7Upper = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969823 };
    public static final int[] attrGroupQ7Upper = { 16842960, 2130968650, 2130968888, 2130968889, 2130968994, 2130969216, 2130969425, 2130969475,
        2130969612, 2130969824, 2130969826 };
    public static final int[] attrGroupR7Upper = { 2130968892, 2130969531, 2130969532, 2130969533, 2130969534 };
    public static final int[] attrGroupS7Upper = { 16842752, 16842970, 2130969461, 2130969464, 2130969758 };
    public static final int[] attrGroupT7Upper = { 16842964, 2130968660, 2130968661 };
    /**
     * Single entry. 16842948 is also position 0 of attrGroupN1, attrGroupO1, attrGroupQ1,
     * attrGroupK2 and attrGroupF5, but position 1 of attrGroupL2.
     */
    public static final int[] attrGroupU7Upper = { 16842948 };
    /**
     * Three entries, positions 0 to 2. 16842994 at position 1 is also position 0 of attrGroupG and
     * position 1 of attrGroupY5Upper.
     */
    public static final int[] attrGroupV7Upper = { 16842960, 16842994, 16842995 };
}
