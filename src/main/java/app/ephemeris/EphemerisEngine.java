package app.ephemeris;

/**
 * Geocentric sidereal (Lahiri) longitudes of the Sun, Moon, Mercury to Saturn and the mean lunar
 * node, and the ascendant and house cusps of a place. Times are Julian Days in Universal Time.
 * The planets come from the VSOP87D series (Bretagnon and Francou, 1988) without the terms below
 * 0.2" to 2" (weighted for 1850 to 2150), which keeps them within 15" of the full series from
 * 1900 to 2100; the Moon from the main terms of ELP-2000/82 as Meeus gives them (Astronomical
 * Algorithms, ch. 47), the node from Meeus' mean node. Positions are
 * apparent (light time and annual aberration) and referred to the mean equinox of date; nutation
 * is left out, as it cancels in sidereal longitudes. Body numbers: 0 Sun, 1 Moon, 2 Mercury,
 * 3 Venus, 4 Mars, 5 Jupiter, 6 Saturn, 10 mean node.
 * <p>
 * An instance keeps the Earth's last position, so it serves one thread at a time; see
 * EphemerisProvider.
 */
public final class EphemerisEngine {

	private static final double J2000 = 2451545.0;
	private static final double DEG = Math.PI / 180;
	/**
	 * Light time for one astronomical unit, in days.
	 */
	private static final double LIGHT_DAYS = 0.0057755183;
	/**
	 * Lahiri ayanamsa at its epoch, 21 March 1956 0h TT (JD 2435553.5), as Swiss Ephemeris
	 * defines it without nutation.
	 */
	private static final double AYANAMSA_EPOCH = 2435553.5;
	private static final double AYANAMSA_AT_EPOCH = 23.245524743;
	/**
	 * TT - UT in seconds at 20-year steps from 1880 to 2020.
	 */
	private static final double[] DELTA_T = { -5.4, -2.7, 21.2, 24.3, 33.2, 50.5, 63.8, 69.4 };
	/**
	 * Meeus table 47.A, longitude column: multiples of D, M, M' and F, and the coefficient in
	 * millionths of a degree.
	 */
	private static final int[] MOON_TERMS = {
			0, 0, 1, 0, 6288774, 2, 0, -1, 0, 1274027, 2, 0, 0, 0, 658314, 0, 0, 2, 0, 213618,
			0, 1, 0, 0, -185116, 0, 0, 0, 2, -114332, 2, 0, -2, 0, 58793, 2, -1, -1, 0, 57066,
			2, 0, 1, 0, 53322, 2, -1, 0, 0, 45758, 0, 1, -1, 0, -40923, 1, 0, 0, 0, -34720,
			0, 1, 1, 0, -30383, 2, 0, 0, -2, 15327, 0, 0, 1, 2, -12528, 0, 0, 1, -2, 10980,
			4, 0, -1, 0, 10675, 0, 0, 3, 0, 10034, 4, 0, -2, 0, 8548, 2, 1, -1, 0, -7888,
			2, 1, 0, 0, -6766, 1, 0, -1, 0, -5163, 1, 1, 0, 0, 4987, 2, -1, 1, 0, 4036,
			2, 0, 2, 0, 3994, 4, 0, 0, 0, 3861, 2, 0, -3, 0, 3665, 0, 1, -2, 0, -2689,
			2, 0, -1, 2, -2602, 2, -1, -2, 0, 2390, 1, 0, 1, 0, -2348, 2, -2, 0, 0, 2236,
			0, 1, 2, 0, -2120, 0, 2, 0, 0, -2069, 2, -2, -1, 0, 2048, 2, 0, 1, -2, -1773,
			2, 0, 0, 2, -1595, 4, -1, -1, 0, 1215, 0, 0, 2, 2, -1110, 3, 0, -1, 0, -892,
			2, 1, 1, 0, -810, 4, -1, -2, 0, 759, 0, 2, -1, 0, -713, 2, 2, -1, 0, -700,
			2, 1, -2, 0, 691, 2, -1, 0, -2, 596, 4, 0, 1, 0, 549, 0, 0, 4, 0, 537,
			4, -1, 0, 0, 520, 1, 0, -2, 0, -487, 2, 1, 0, -2, -399, 0, 0, 2, -2, -381,
			1, 1, 1, 0, 351, 3, 0, -2, 0, -340, 4, 0, -3, 0, 330, 2, -1, 2, 0, 327,
			0, 2, 1, 0, -323, 1, 1, -1, 0, 299, 2, 0, 3, 0, 294 };

	/** Earth: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] EARTH = {
		{ // longitude
			{
				1.7534705, 0, 0, 0.0334166, 4.669257, 6283.07585, 0.0003489, 4.6261, 12566.152, 0.0000342,
				2.829, 3.52, 0.000035, 2.744, 5753.38, 0.0000314, 3.628, 77713.77, 0.0000268, 4.418, 7860.42,
				0.0000234, 6.135, 3930.21, 0.0000127, 2.037, 529.69, 0.0000132, 0.742, 11506.77, 0.000009,
				2.05, 26.3, 0.000012, 1.11, 1577.34, 0.0000086, 3.51, 398.15, 0.0000078, 1.18, 5223.69,
				0.0000099, 5.23, 5884.93, 0.0000075, 2.53, 5507.55, 0.0000051, 4.58, 18849.2, 0.0000049,
				4.21, 775.5, 0.0000036, 2.92, 0.1, 0.0000028, 1.9, 796.3, 0.0000024, 0.34, 5486.8, 0.0000032,
				5.85, 11790.6, 0.0000027, 0.31, 10977.1, 0.0000021, 4.81, 2544.3, 0.0000021, 1.87, 5573.1,
				0.000002, 2.46, 6069.8, 0.0000013, 1.08, 20.8, 0.0000016, 0.83, 213.3, 0.0000012, 0.65, 1,
				0.000001, 0.64, 4694, 0.000001, 4.27, 7.1, 0.0000013, 3.41, 2942.5, 0.000001, 0.98, 15720.8 },
			{
				6283.3196675, 0, 0, 0.0020606, 2.6782, 6283.076, 0.000043, 2.64, 12566.2 },
			{
				0.000529, 0, 0, 0.000087, 1.07, 6283.1 },
		},
		{ // latitude: below the cut for the Earth
		},
		{ // radius
			{
				1.0001399, 0, 0, 0.016707, 3.098464, 6283.07585, 0.0001396, 3.0552, 12566.152, 0.0000308,
				5.198, 77713.77, 0.0000163, 1.174, 5753.38, 0.0000158, 2.847, 7860.42, 0.0000092, 5.45,
				11506.77, 0.0000054, 4.56, 3930.2, 0.0000047, 3.66, 5884.9, 0.0000033, 5.9, 5223.7,
				0.0000035, 0.96, 5507.6, 0.0000031, 0.3, 5573.1, 0.0000017, 3.01, 18849.2, 0.0000024, 4.27,
				11790.6, 0.0000021, 5.85, 1577.3, 0.0000019, 5.02, 10977.1, 0.0000011, 5.06, 5486.8 },
			{
				0.0010302, 1.1075, 6283.076, 0.0000172, 1.06, 12566.2, 0.000007, 3.14, 0 },
		},
	};

	/** Mercury: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] MERCURY = {
		{ // longitude
			{
				4.402507, 0, 0, 0.409894, 1.48302, 26087.90314, 0.050463, 4.47785, 52175.8063, 0.008553,
				1.1652, 78263.7094, 0.001656, 4.1197, 104351.613, 0.000346, 0.779, 130439.52, 0.000076, 3.71,
				156527.42, 0.000036, 1.51, 1109.4, 0.000017, 0.36, 182615.3, 0.000018, 4.1, 5661.3, 0.000014,
				4.6, 27197.3, 0.000016, 3, 25028.5, 0.00001, 0.88, 31749.2 },
			{
				26088.147062, 0, 0, 0.01126, 6.217, 26087.903, 0.003035, 3.056, 52175.81, 0.000805, 6.105,
				78263.71, 0.000212, 2.84, 104351.6 },
			{
				0.00053, 0, 0 },
		},
		{ // latitude
			{
				0.117375, 1.98357, 26087.9031, 0.023881, 5.0374, 52175.8063, 0.012228, 3.1416, 0, 0.005433,
				1.7964, 78263.709, 0.001298, 4.832, 104351.61, 0.000319, 1.581, 130439.52, 0.00008, 4.61,
				156527.4 },
			{
				0.00429, 3.502, 26087.9, 0.00146, 3.14, 0, 0.00023, 0.02, 52175.8 },
		},
		{ // radius
			{
				0.395283, 0, 0, 0.078341, 6.19234, 26087.90314, 0.007955, 2.9599, 52175.8063, 0.001213,
				6.0106, 78263.709, 0.000219, 2.778, 104351.61, 0.000044, 5.83, 130439.5 },
			{
				0.002173, 4.656, 26087.9, 0.000441, 1.42, 52175.8, 0.000101, 4.47, 78263.7 },
		},
	};

	/** Venus: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] VENUS = {
		{ // longitude
			{
				3.1761467, 0, 0, 0.0135397, 5.59313, 10213.2855, 0.0008989, 5.3065, 20426.571, 0.0000548,
				4.416, 7860.42, 0.0000346, 2.7, 11790.63, 0.0000237, 2.99, 3930.21, 0.0000132, 5.19, 26.3,
				0.0000166, 4.25, 1577.3, 0.0000144, 4.16, 9683.6, 0.000012, 6.15, 30639.9, 0.0000076, 1.95,
				529.7, 0.0000071, 1.06, 775.5, 0.0000058, 4, 191.4, 0.0000077, 0.82, 9437.8, 0.000005, 4.12,
				15720.8, 0.0000033, 4.59, 10404.7, 0.0000043, 3.59, 19367.2, 0.0000033, 5.68, 5507.6 },
			{
				10213.529431, 0, 0, 0.000957, 2.464, 10213.29, 0.000144, 0.52, 20426.57 },
			{
				0.00054, 0, 0 },
		},
		{ // latitude
			{
				0.0592364, 0.26703, 10213.2855, 0.0004011, 1.147, 20426.57, 0.0003281, 3.142, 0, 0.0000101,
				1.09, 30639.9 },
			{
				0.005133, 1.804, 10213.286 },
		},
		{ // radius
			{
				0.7233482, 0, 0, 0.0048982, 4.02152, 10213.2855, 0.0000166, 4.9, 20426.6, 0.0000163, 2.85,
				7860.4, 0.0000138, 1.13, 11790.6, 0.000005, 2.59, 9683.6, 0.0000037, 1.42, 3930.2 },
			{
				0.000346, 0.892, 10213.29 },
		},
	};

	/** Mars: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] MARS = {
		{ // longitude
			{
				6.2034771, 0, 0, 0.1865637, 5.050371, 3340.61243, 0.0110822, 5.401, 6681.2249, 0.000918,
				5.7548, 10021.837, 0.0002774, 5.97, 3.523, 0.0001061, 2.94, 2281.23, 0.0001232, 0.85,
				2810.92, 0.0000893, 4.157, 0.02, 0.0000872, 6.11, 13362.45, 0.000068, 0.365, 398.15,
				0.0000777, 3.34, 5621.84, 0.0000358, 1.662, 2544.31, 0.0000416, 0.228, 2942.46, 0.0000308,
				0.857, 191.45, 0.0000263, 0.65, 3337.09, 0.0000294, 6.08, 0.07, 0.0000239, 5.04, 796.3,
				0.0000258, 0.03, 3344.14, 0.0000153, 1.15, 6151.5, 0.000018, 0.66, 529.7, 0.0000126, 3.62,
				5092.2, 0.0000129, 3.07, 2146.2, 0.0000155, 2.92, 1751.5, 0.0000102, 3.69, 8962.5, 0.0000089,
				0.18, 16703.1, 0.0000086, 2.4, 2914, 0.0000083, 2.46, 3340.6, 0.0000083, 4.49, 3340.6,
				0.0000071, 3.66, 1059.4, 0.0000075, 3.82, 155.4, 0.0000072, 0.67, 3738.8, 0.0000064, 2.92,
				8432.8, 0.0000066, 0.49, 3127.3, 0.0000055, 3.81, 1, 0.0000055, 4.47, 1748, 0.0000043, 0.55,
				6283.1, 0.0000042, 0.5, 213.3, 0.0000047, 3.63, 1194.4, 0.0000031, 0.38, 6684.7, 0.0000031,
				1, 6677.7, 0.000003, 4.49, 3532.1 },
			{
				3340.856275, 0, 0, 0.014582, 3.6043, 3340.6124, 0.001649, 3.926, 6681.225, 0.0002, 4.27,
				10021.84, 0.000035, 4.73, 3.5, 0.000025, 4.61, 13362.4 },
			{
				0.00058, 2.05, 3340.6, 0.00054, 0, 0, 0.00014, 2.46, 6681.2 },
		},
		{ // latitude
			{
				0.0319713, 3.76832, 3340.6124, 0.0029803, 4.1062, 6681.225, 0.002891, 0, 0, 0.0003137, 4.447,
				10021.84, 0.0000348, 4.79, 13362.4 },
			{
				0.003501, 5.368, 3340.61, 0.000141, 3.14, 0, 0.000097, 5.48, 6681.2 },
		},
		{ // radius
			{
				1.5303349, 0, 0, 0.1418495, 3.479713, 3340.61243, 0.0066078, 3.81783, 6681.2249, 0.0004618,
				4.156, 10021.837, 0.0000811, 5.56, 2810.92, 0.0000749, 1.772, 5621.84, 0.0000552, 1.364,
				2281.23, 0.0000383, 4.494, 13362.45, 0.0000231, 0.09, 2544.31, 0.00002, 5.36, 3337.1,
				0.0000248, 4.93, 2942.46, 0.0000196, 4.74, 3344.1, 0.0000117, 2.11, 5092.2, 0.000011, 5.01,
				398.1, 0.000009, 4.41, 529.7, 0.0000099, 5.84, 6151.5, 0.0000081, 2.1, 1059.4, 0.000008,
				3.45, 796.3, 0.0000074, 1.5, 2146.2, 0.0000069, 2.13, 8962.5, 0.0000063, 0.89, 3340.6,
				0.0000073, 1.25, 8432.8, 0.0000063, 2.92, 3340.6, 0.0000057, 0.83, 2914, 0.0000053, 5.38,
				3738.8, 0.0000063, 1.29, 1751.5, 0.0000047, 5.2, 3127.3, 0.0000035, 4.83, 16703.1 },
			{
				0.011074, 2.0325, 3340.612, 0.001032, 2.371, 6681.22, 0.000129, 0, 0, 0.000108, 2.71,
				10021.8 },
			{
				0.00044, 0.48, 3340.6 },
		},
	};

	/** Jupiter: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] JUPITER = {
		{ // longitude
			{
				0.599547, 0, 0, 0.096959, 5.06192, 529.69097, 0.005736, 1.4441, 7.114, 0.003064, 5.4173,
				1059.382, 0.000972, 4.143, 632.784, 0.000729, 3.64, 522.577, 0.000643, 3.411, 103.09,
				0.000398, 2.294, 419.48, 0.000389, 1.272, 316.39, 0.00028, 1.785, 536.8, 0.000136, 5.775,
				1589.07, 0.000082, 3.58, 206.19, 0.000088, 3.63, 949.18, 0.000074, 5.08, 735.88, 0.000063,
				0.02, 213.3, 0.000061, 4.51, 1162.5, 0.000049, 1.32, 110.2, 0.000053, 1.31, 14.2, 0.000053,
				4.19, 1052.3, 0.000046, 4.7, 3.9, 0.00003, 4.32, 426.6, 0.000026, 1.57, 846.1, 0.00002, 1.06,
				3.2, 0.000018, 2.14, 1066.5, 0.000017, 3.88, 1265.6, 0.000019, 0.97, 639.9, 0.000016, 3.58,
				515.5, 0.000014, 4.3, 625.7 },
			{
				529.934808, 0, 0, 0.004897, 4.221, 529.691, 0.002289, 6.026, 7.11, 0.000277, 4.57, 1059.4,
				0.000207, 5.46, 522.6, 0.000121, 0.17, 536.8 },
			{
				0.00047, 4.32, 7.1 },
		},
		{ // latitude
			{
				0.022686, 3.5585, 529.691, 0.0011, 3.908, 1059.38, 0.001101, 0, 0, 0.000081, 3.61, 522.6,
				0.00006, 4.26, 1589.1, 0.000064, 0.31, 536.8 },
			{
				0.00177, 5.7, 529.69 },
		},
		{ // radius
			{
				5.208874, 0, 0, 0.252093, 3.491086, 529.69097, 0.006106, 3.8412, 1059.382, 0.00282, 2.5742,
				632.784, 0.001876, 2.0759, 522.577, 0.000868, 0.71, 419.485, 0.000721, 0.215, 536.805,
				0.000655, 5.98, 316.39, 0.000291, 1.678, 103.09, 0.000301, 2.161, 949.18, 0.000235, 3.54,
				735.88, 0.000223, 4.194, 1589.07, 0.000239, 0.275, 7.11, 0.00013, 2.96, 1162.47, 0.000097,
				1.91, 206.19, 0.000127, 2.716, 1052.27, 0.000092, 4.41, 213.3, 0.000079, 2.48, 426.6,
				0.000071, 2.18, 1265.57, 0.000061, 6.26, 846.1, 0.000055, 5.66, 639.9, 0.000035, 0.57,
				1066.5, 0.000041, 2.72, 625.7, 0.000042, 2.02, 515.5, 0.000025, 4.55, 839, 0.000026, 2.01,
				1582, 0.000019, 0.86, 412.4, 0.000021, 6.13, 743, 0.000016, 3.09, 1368.7, 0.000015, 2.68,
				1478.9, 0.000012, 1.89, 323.5, 0.000012, 1.8, 110.2, 0.00001, 1.39, 454.9 },
			{
				0.012718, 2.6494, 529.691, 0.000617, 3, 1059.38, 0.000534, 3.9, 522.58, 0.000312, 4.88,
				536.8, 0.000414, 0, 0, 0.000118, 2.41, 419.5, 0.000092, 4.76, 7.1 },
			{
				0.0008, 1.36, 529.7 },
		},
	};

	/** Saturn: longitude, latitude and radius series, each by power of time. */
	private static final double[][][] SATURN = {
		{ // longitude
			{
				0.874014, 0, 0, 0.111077, 3.962051, 213.2991, 0.014142, 4.58582, 7.1135, 0.003984, 0.5211,
				206.186, 0.003508, 3.3033, 426.598, 0.002068, 0.2466, 103.093, 0.000793, 3.84, 220.413,
				0.00024, 4.67, 110.21, 0.000166, 0.437, 419.48, 0.000149, 5.769, 316.39, 0.000158, 0.938,
				632.78, 0.000146, 1.565, 3.93, 0.000132, 4.449, 14.23, 0.000151, 2.717, 639.9, 0.00013,
				5.981, 11.05, 0.000107, 3.129, 202.25, 0.000059, 0.24, 529.7, 0.000052, 4.21, 3.2, 0.000061,
				1.76, 277, 0.00005, 3.18, 433.7, 0.000046, 0.62, 199.1, 0.00004, 2.24, 63.7, 0.00003, 0.98,
				96, 0.000039, 3.22, 138.5, 0.000025, 2.03, 735.9, 0.000033, 0.77, 949.2, 0.000018, 3.27,
				522.6, 0.000016, 5.51, 846.1, 0.000014, 4.02, 323.5, 0.000016, 4.37, 309.3, 0.000011, 2.84,
				415.6, 0.00001, 3.72, 227.5, 0.000011, 4.18, 2.4 },
			{
				213.542956, 0, 0, 0.012969, 1.8282, 213.299, 0.005643, 2.885, 7.114, 0.000983, 1.081, 426.6,
				0.001077, 2.278, 206.19, 0.000403, 2.04, 220.4, 0.000199, 1.28, 103.1, 0.000105, 2.75, 14.2,
				0.000069, 0.4, 639.9 },
			{
				0.00116, 1.18, 7.1, 0.00092, 0.07, 213.3, 0.00091, 0, 0 },
		},
		{ // latitude
			{
				0.043307, 3.60284, 213.2991, 0.002403, 2.852, 426.598, 0.000847, 0, 0, 0.000309, 3.484,
				220.41, 0.000341, 0.573, 206.19, 0.000147, 2.12, 639.9, 0.000099, 5.79, 419.5, 0.00007, 4.74,
				7.1, 0.000048, 5.43, 316.4, 0.000048, 4.97, 110.2, 0.000034, 2.73, 433.7 },
			{
				0.00398, 5.333, 213.3, 0.00049, 3.14, 0 },
		},
		{ // radius
			{
				9.557581, 0, 0, 0.529214, 2.392262, 213.2991, 0.018737, 5.2355, 206.1855, 0.014647, 1.64763,
				426.5982, 0.008219, 5.9352, 316.3919, 0.005475, 5.0153, 103.093, 0.003717, 2.2711, 220.413,
				0.003618, 3.139, 7.114, 0.001406, 5.7041, 632.784, 0.00109, 3.2931, 110.206, 0.00069, 5.941,
				419.485, 0.000611, 0.94, 639.9, 0.000489, 1.557, 202.25, 0.000341, 0.195, 277.03, 0.000324,
				5.471, 949.18, 0.000209, 0.463, 735.88, 0.000208, 1.521, 433.71, 0.000207, 5.333, 199.07,
				0.000153, 3.059, 529.69, 0.000143, 2.604, 323.51, 0.00012, 5.981, 846.08, 0.000114, 1.731,
				522.58, 0.000129, 1.649, 138.52, 0.000078, 5.85, 95.98, 0.000098, 5.2, 1265.57, 0.000065,
				0.18, 1052.3, 0.000068, 3, 14.23, 0.000059, 1.46, 415.6, 0.000053, 0.6, 63.7, 0.000047, 2.15,
				227.5, 0.00004, 1.64, 209.4, 0.000037, 0.78, 412.4, 0.000034, 3.7, 224.3, 0.000029, 1.39,
				839, 0.00003, 5.68, 210.1, 0.000034, 4.95, 1582, 0.000035, 1.85, 175.2, 0.000034, 0.55,
				350.3, 0.000025, 3.54, 743, 0.000024, 6.18, 1368.7, 0.000024, 2.97, 117.3, 0.000029, 0.18,
				853.2, 0.000022, 0.02, 340.8, 0.00002, 5.05, 11, 0.000017, 2.35, 309.3, 0.000019, 5.93,
				625.7, 0.000019, 0.03, 3.9, 0.000016, 1.17, 74.8, 0.000015, 1.93, 216.5, 0.000015, 5.68,
				203.7, 0.000014, 5.94, 127.5, 0.000018, 0.76, 217.2, 0.000018, 5.78, 490.3, 0.000015, 1.4,
				137, 0.000013, 0.77, 647, 0.000011, 5.74, 1162.5, 0.000011, 4.47, 266, 0.000013, 2.98,
				1059.4, 0.000012, 0.75, 351.8, 0.000011, 1.14, 1155.4, 0.00001, 5.91, 1685.1, 0.000013, 5.11,
				211.8, 0.000013, 4.69, 1898.4, 0.000011, 1.82, 149.6 },
			{
				0.06183, 0.2584, 213.2991, 0.005066, 0.711, 206.186, 0.003414, 5.796, 426.6, 0.001885, 0.472,
				220.41, 0.001863, 3.142, 0, 0.001439, 1.407, 7.11, 0.000496, 6.02, 103.09, 0.000209, 5.09,
				639.9, 0.0002, 1.18, 419.5, 0.000188, 1.61, 110.2, 0.000129, 5.94, 433.7, 0.000139, 0.76,
				199.1 },
			{
				0.00437, 4.79, 213.3, 0.00072, 2.5, 206.2, 0.0005, 4.97, 220.4 },
		},
	};
	/**
	 * Planets by body number; the Sun (0) stands at the origin and the Moon (1) has its own theory.
	 */
	private static final double[][][][] PLANETS = { null, null, MERCURY, VENUS, MARS, JUPITER, SATURN };

	private double earthTime = Double.NaN;
	private final double[] earth = new double[3];

	/**
	 * Sidereal longitude of a body in degrees, 0 to 360.
	 */
	public double longitude(double julianDay, int body) {
		final double tt = julianDay + deltaT(julianDay) / 86400;
		final double tropical;
		switch (body) {
			case 1:
				tropical = moonLongitude(tt);
				break;
			case 10:
				final double t = (tt - J2000) / 36525;
				tropical = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t + t * t * t / 467441;
				break;
			default:
				tropical = geocentricLongitude(tt, body);
		}
		return normalize(tropical - ayanamsa(tt));
	}

	/**
	 * Daily motion in degrees, negative while the body moves backwards.
	 */
	public double speed(double julianDay, int body) {
		final double step = 1 / 24.0;
		double delta = longitude(julianDay + step, body) - longitude(julianDay - step, body);
		if (delta > 180) {
			delta -= 360;
		} else if (delta < -180) {
			delta += 360;
		}
		return delta / (2 * step);
	}

	/**
	 * Porphyry houses for a place (degrees, north and east positive). cusps (13 long) gets the
	 * sidereal cusps of houses 1 to 12 at indexes 1 to 12; ascmc (at least 3 long) gets the
	 * ascendant, the midheaven and the right ascension of the midheaven.
	 */
	public void computeHouses(double julianDay, double latitude, double longitude, double[] cusps, double[] ascmc) {
		final double tt = julianDay + deltaT(julianDay) / 86400;
		final double t = (julianDay - J2000) / 36525;
		final double armc = normalize(280.46061837 + 360.98564736629 * (julianDay - J2000)
				+ 0.000387933 * t * t - t * t * t / 38710000 + longitude);
		final double e = obliquity(tt) * DEG;
		final double ra = armc * DEG;
		final double ayanamsa = ayanamsa(tt);
		final double asc = normalize(Math.atan2(Math.cos(ra),
				-(Math.sin(ra) * Math.cos(e) + Math.tan(latitude * DEG) * Math.sin(e))) / DEG - ayanamsa);
		final double mc = normalize(Math.atan2(Math.sin(ra), Math.cos(ra) * Math.cos(e)) / DEG - ayanamsa);
		// Each quadrant is cut in three: 1 to 4 from the ascendant, 4 to 7 from the lowest point.
		final double rising = normalize(mc + 180 - asc) / 3;
		final double setting = 60 - rising;
		for (int house = 0; house < 12; house++) {
			final int quadrant = house / 3;
			final double start = quadrant % 2 == 0 ? asc : mc + 180;
			cusps[house + 1] = normalize(start + quadrant / 2 * 180
					+ house % 3 * (quadrant % 2 == 0 ? rising : setting));
		}
		ascmc[0] = asc;
		ascmc[1] = mc;
		ascmc[2] = armc;
	}

	/**
	 * Apparent tropical longitude of the Sun or a planet. Both bodies are taken at the time the
	 * light left the planet, which also yields the annual aberration; one correction of the light
	 * time is enough.
	 */
	private double geocentricLongitude(double tt, int body) {
		final double[][][] series = PLANETS[body];
		final double[] planet = new double[3];
		double lightTime = 0;
		double x = 0, y = 0;
		for (int i = 0; i < 2; i++) {
			final double time = tt - lightTime;
			earthPosition(time);
			if (series != null) {
				heliocentric(series, time, planet);
			}
			x = planet[0] - earth[0];
			y = planet[1] - earth[1];
			final double z = planet[2] - earth[2];
			lightTime = Math.sqrt(x * x + y * y + z * z) * LIGHT_DAYS;
		}
		return Math.atan2(y, x) / DEG;
	}

	private void earthPosition(double tt) {
		if (tt != earthTime) {
			heliocentric(EARTH, tt, earth);
			earthTime = tt;
		}
	}

	/**
	 * Heliocentric rectangular ecliptic coordinates (equinox of date) from the VSOP87D series.
	 */
	private static void heliocentric(double[][][] series, double tt, double[] xyz) {
		final double t = (tt - J2000) / 365250;
		final double l = sum(series[0], t);
		final double b = sum(series[1], t);
		final double r = sum(series[2], t);
		xyz[0] = r * Math.cos(b) * Math.cos(l);
		xyz[1] = r * Math.cos(b) * Math.sin(l);
		xyz[2] = r * Math.sin(b);
	}

	private static double sum(double[][] powers, double t) {
		double total = 0;
		double factor = 1;
		for (double[] terms : powers) {
			double value = 0;
			for (int i = 0; i < terms.length; i += 3) {
				value += terms[i] * Math.cos(terms[i + 1] + terms[i + 2] * t);
			}
			total += value * factor;
			factor *= t;
		}
		return total;
	}

	private static double moonLongitude(double tt) {
		final double t = (tt - J2000) / 36525;
		final double meanLongitude = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t + t * t * t / 538841;
		final double[] arguments = {
				(297.8501921 + 445267.1114034 * t - 0.0018819 * t * t + t * t * t / 545868) * DEG,
				(357.5291092 + 35999.0502909 * t - 0.0001536 * t * t) * DEG,
				(134.9633964 + 477198.8675055 * t + 0.0087414 * t * t + t * t * t / 69699) * DEG,
				(93.2720950 + 483202.0175233 * t - 0.0036539 * t * t - t * t * t / 3526000) * DEG };
		// The Earth's eccentricity shrinks the terms in the Sun's anomaly M.
		final double e = 1 - 0.002516 * t - 0.0000074 * t * t;
		double sum = 3958 * Math.sin((119.75 + 131.849 * t) * DEG)
				+ 1962 * Math.sin(meanLongitude * DEG - arguments[3])
				+ 318 * Math.sin((53.09 + 479264.290 * t) * DEG);
		for (int i = 0; i < MOON_TERMS.length; i += 5) {
			double angle = 0;
			for (int j = 0; j < 4; j++) {
				angle += MOON_TERMS[i + j] * arguments[j];
			}
			sum += MOON_TERMS[i + 4] * Math.sin(angle) * Math.pow(e, Math.abs(MOON_TERMS[i + 1]));
		}
		return meanLongitude + sum / 1e6;
	}

	/**
	 * Mean Lahiri ayanamsa: its value at the epoch carried on by the general precession in
	 * longitude (IAU 2006).
	 */
	private static double ayanamsa(double tt) {
		return AYANAMSA_AT_EPOCH + precession((tt - J2000) / 36525) - precession((AYANAMSA_EPOCH - J2000) / 36525);
	}

	private static double precession(double t) {
		return (5028.796195 * t + 1.1054348 * t * t + 0.00007964 * t * t * t) / 3600;
	}

	private static double obliquity(double tt) {
		final double t = (tt - J2000) / 36525;
		return 23.439291111 - (46.815 * t + 0.00059 * t * t - 0.001813 * t * t * t) / 3600;
	}

	/**
	 * TT - UT in seconds, interpolated in the table and carried on at 0.3 s a year after 2020.
	 */
	private static double deltaT(double julianDay) {
		final double year = 2000 + (julianDay - J2000) / 365.25;
		final double step = (year - 1880) / 20;
		if (step >= DELTA_T.length - 1) {
			return DELTA_T[DELTA_T.length - 1] + 0.3 * (year - 2020);
		}
		if (step <= 0) {
			return DELTA_T[0];
		}
		final int i = (int) step;
		return DELTA_T[i] + (step - i) * (DELTA_T[i + 1] - DELTA_T[i]);
	}

	private static double normalize(double degrees) {
		final double value = degrees % 360;
		return value < 0 ? value + 360 : value;
	}
}
