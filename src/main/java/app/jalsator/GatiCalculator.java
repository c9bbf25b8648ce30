package app.jalsator;

import au.com.evnelia.graha.core.model.Gati;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitPeriod;

import app.ephemeris.EphemerisUtils;

import java.util.EnumMap;
import java.util.HashMap;

final class GatiCalculator {

	/**
	 * Indexed by Planet.ordinal(), so it needs one entry per ordinal up to the highest planet
	 * looked up; the Sun value is reused in three slots.
	 */
	private static final double[] meanSpeeds;

	static {
		double sunMeanSpeed = EphemerisUtils.toDegrees(0, 59, 8);
		meanSpeeds = new double[] {
				sunMeanSpeed, EphemerisUtils.toDegrees(13, 10, 36), EphemerisUtils.toDegrees(0, 37, 0), sunMeanSpeed,
				EphemerisUtils.toDegrees(0, 4, 52), sunMeanSpeed, EphemerisUtils.toDegrees(0, 2, 1) };
	}

	public static EnumMap calculateGati(HashMap<Planet, TransitPeriod> transitPeriods) {
		EnumMap<Planet, Gati> gatiMap = new EnumMap<Planet, Gati>(Planet.class);
		EnumMap dailyMotionMap = new EnumMap<Planet, Double>(Planet.class);
		// Every planet of allPlanets() other than Sun, Moon, Rahu and Ketu must have an entry in
		// transitPeriods, or the unboxing below fails.
		for (Planet planet : transitPeriods.keySet()) {
			//Rahu & Ketu, Sun and Moon skip all this
			if(planet == Planet.Sun || planet == Planet.Moon || planet == Planet.Rahu || planet == Planet.Ketu) continue;
			Double distance = transitPeriods.get(planet).getSpeed() * 100;
			// This is the speed as a percentage of the mean speed: a speed equal to the mean
			// speed gives 100, which falls in the Sama band.
			double dailyMotion = distance / meanSpeeds[planet.ordinal()];
			dailyMotionMap.put(planet, dailyMotion);
		}
		for (Planet planet : Planet.allPlanets()) {
			//Rahu & Ketu, Sun and Moon skip all this
			if(planet == Planet.Sun || planet == Planet.Moon || planet == Planet.Rahu || planet == Planet.Ketu) {
				gatiMap.put(planet, Gati.None);
				continue;
			}
			Double dailyMotion = (Double) dailyMotionMap.get(planet);
			Double degreeInSign = transitPeriods.get(planet).getDegreeInSign();
			Gati gati;
			// The bands are half-open ([0,10), [10,50), [50,100), [100,150)), so each value falls
			// in exactly one of them.
			if (dailyMotion < 0){
				gati = (degreeInSign >= 28.25) ? Gati.Anuvakra : Gati.Vakra;
			} else if (dailyMotion >= 0 && dailyMotion < 10)
				gati = Gati.Vikala;
			else if (dailyMotion >= 10 && dailyMotion < 50)
				gati = Gati.Mandatara;
			else if (dailyMotion >= 50 && dailyMotion < 100)
				gati = Gati.Manda;
			else if (dailyMotion >= 100 && dailyMotion < 150)
				gati = Gati.Sama;
			else
				gati = (degreeInSign <= 1.75) ? Gati.Atichara : Gati.Chara;

			gatiMap.put(planet, gati);
		}

		return gatiMap;

	}

}
