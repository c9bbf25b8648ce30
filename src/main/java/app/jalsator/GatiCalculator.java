/*
 * Classifies each planet's motion into a Gati band from its speed as a percentage of a fixed mean
 * speed, using the degree within its sign to split the extreme bands. The first loop computes
 * percentages for the planets in transitPeriods. The second walks Planet.allPlanets() and assigns
 * a band to each. Sun, Moon, Rahu and Ketu always get Gati.None.
 */
package app.jalsator;

import au.com.evnelia.graha.core.model.Gati;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitPeriod;

import app.ephemeris.EphemerisUtils;

import java.util.EnumMap;
import java.util.HashMap;

final class GatiCalculator {

	/**
	 * Indexed by Planet.ordinal(), so the entries must follow the enum's order, and an ordinal of
	 * 7 or more would throw. Three of the slots reuse the sun value.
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
		EnumMap percentOfMeanSpeedMap = new EnumMap<Planet, Double>(Planet.class);
		for (Planet planet : transitPeriods.keySet()) {
			//Rahu & Ketu, Sun and Moon skip all this
			if(planet == Planet.Sun || planet == Planet.Moon || planet == Planet.Rahu || planet == Planet.Ketu) continue;
			// The speed as a percentage of the mean speed: a speed equal to the mean speed gives
			// 100, which falls in the Sama band.
			double percentOfMeanSpeed = transitPeriods.get(planet).getSpeed() * 100 / meanSpeeds[planet.ordinal()];
			percentOfMeanSpeedMap.put(planet, percentOfMeanSpeed);
		}
		// Every planet other than the four skipped ones must be a key in transitPeriods. Otherwise
		// the map lookups below return null and unboxing it throws a NullPointerException.
		for (Planet planet : Planet.allPlanets()) {
			//Rahu & Ketu, Sun and Moon skip all this
			if(planet == Planet.Sun || planet == Planet.Moon || planet == Planet.Rahu || planet == Planet.Ketu) {
				gatiMap.put(planet, Gati.None);
				continue;
			}
			Double percentOfMeanSpeed = (Double) percentOfMeanSpeedMap.get(planet);
			Double degreeInSign = transitPeriods.get(planet).getDegreeInSign();
			Gati gati;
			// Examples: a negative speed gives Vakra, or Anuvakra from 28.25 degrees in the sign
			// onward. Half the mean speed gives 50, which is Manda. At 150 or above the result is
			// Chara, or Atichara at 1.75 degrees or less.
			if (percentOfMeanSpeed < 0){
				gati = (degreeInSign >= 28.25) ? Gati.Anuvakra : Gati.Vakra;
			} else if (percentOfMeanSpeed >= 0 && percentOfMeanSpeed < 10)
				gati = Gati.Vikala;
			else if (percentOfMeanSpeed >= 10 && percentOfMeanSpeed < 50)
				gati = Gati.Mandatara;
			else if (percentOfMeanSpeed >= 50 && percentOfMeanSpeed < 100)
				gati = Gati.Manda;
			else if (percentOfMeanSpeed >= 100 && percentOfMeanSpeed < 150)
				gati = Gati.Sama;
			else
				gati = (degreeInSign <= 1.75) ? Gati.Atichara : Gati.Chara;

			gatiMap.put(planet, gati);
		}

		return gatiMap;

	}

}
