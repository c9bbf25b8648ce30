/*
 * Serializable container for the lookup tables used in jalsator work, keyed mostly by Planet, Rasi
 * or integer. It computes nothing itself. Each table arrives through its setter and stays null
 * until set. Each getter returns the stored reference itself, so callers share, and can change,
 * the same maps and lists. Serialization succeeds only if the collections passed in, and their
 * elements, are themselves serializable.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class JalsatorData implements Serializable {

    /**
     * Java serialization reads this value whatever its access modifier. Changing it makes
     * instances written earlier fail to deserialize.
     */
    static final long serialVersionUID = 66634222112L;

    /**
     * For each Planet, holds a list of JalsatorPair values, each pair carrying two ints.
     */
    private Map<Planet, List<JalsatorPair>> jalsatorMap;

    /**
     * Keys are integer lists, and lookups match by content through List.equals. A query list must
     * hold the same values in the same order. A key list must not be changed after insertion, or
     * its hash no longer matches its bucket.
     */
    private Map<List<Integer>, Murti> murtiMap;

    private Map<Rasi, List<Rasi>> pkNavamsaMap;

    private Map<Rasi, Integer> pkBhagaMap;

    private Map<Planet, Rasi> exaltMap;

    private Map<Planet, Rasi> debilitateMap;

    /**
     * Holds plain Integers, not CPower constants, so any mapping to CPower happens in the callers.
     */
    private List<Integer> cPowerList;

    private Map<Integer, TPower> tPowerMap;

    private Map<Planet, TransitStatusTiming> jalsatorTimingMap;

    /**
     * Reachable only through getHouseInfoPrimary and getHouseInfoSecondary; no getter returns the
     * whole map.
     */
    private Map<Integer, List<String>> houseInfoMap;

    private List<Integer> housesKendras;

    private List<Integer> housesTrikonas;

    private List<Integer> housesDusthanas;

    private List<Integer> saturnSpecials;

    private Map<Planet, List<TransitMetaData>> transitMetaDataMap;

    private Map<Planet, List<TransitMetaData>> transitMetaDataNavMap;

    private Map<Planet, List<TransitMetaData>> transitMetaDataStarMap;

    private Map<Planet, Integer> planetEphNoMap;

    private Map<Planet, Integer> dasaPeriodMap;

    private Map<Planet, Integer> dasaOrderMap;

    private Map<Planet, List<Integer>> aspectMap;

    private Map<Planet, Rasi> trineMap;

    private Map<Planet, Double> combustMap;

    private Map<Planet, Long> planetSiderealTime;

    /**
     * Two-level table: for each Planet, a Relationship maps to the list of planets in that
     * relationship.
     */
    private Map<Planet, Map<Relationship, List<Planet>>> relationshipMap;

    private Map<Planet, Integer> jalsatorRangeMap;

    /**
     * For each Planet, integer keys map to strings.
     */
    private Map<Planet, Map<Integer, String>> jalsatorResultMap;

    private Map<Planet, Planet> jalsatorBlockRevertMap;

    private Map<Planet, Integer> planetFatalHouse;

    public Map<Planet, List<Integer>> getAspectMap() {
        return aspectMap;
    }

    public List<Integer> getCPowerList() {
        return cPowerList;
    }

    public Map<Planet, Double> getCombustMap() {
        return combustMap;
    }

    public Map<Planet, List<JalsatorPair>> getJalsatorMap() {
        return jalsatorMap;
    }

    /**
     * Returns the first string stored for the house. The map must be set and must contain the
     * house, and its list must be non-empty. Otherwise this throws NullPointerException or
     * IndexOutOfBoundsException. The int is boxed to an Integer, so keys must be Integers; for
     * example, 1 looks up house 1.
     */
    public String getHouseInfoPrimary(int house) {
        return houseInfoMap.get(house).get(0);
    }

    /**
     * Same lookup as the primary one, but it reads index 1, so every queried house needs at least
     * two strings.
     */
    public String getHouseInfoSecondary(int house) {
        return houseInfoMap.get(house).get(1);
    }

    public List<Integer> getHousesDusthanas() {
        return housesDusthanas;
    }

    public List<Integer> getHousesKendras() {
        return housesKendras;
    }

    public List<Integer> getHousesTrikonas() {
        return housesTrikonas;
    }

    public Map<List<Integer>, Murti> getMurtiMap() {
        return murtiMap;
    }

    public Map<Rasi, Integer> getPkBhagaMap() {
        return pkBhagaMap;
    }

    public Map<Rasi, List<Rasi>> getPkNavamsaMap() {
        return pkNavamsaMap;
    }

    public Map<Planet, Long> getPlanetSiderealTime() {
        return planetSiderealTime;
    }

    public Map<Planet, Map<Relationship, List<Planet>>> getRelationshipMap() {
        return relationshipMap;
    }

    public List<Integer> getSaturnSpecials() {
        return saturnSpecials;
    }

    public Map<Integer, TPower> getTPowerMap() {
        return tPowerMap;
    }

    public Map<Planet, Rasi> getTrineMap() {
        return trineMap;
    }

    public void setAspectMap(Map<Planet, List<Integer>> aspectMap) {
        this.aspectMap = aspectMap;
    }

    public void setCPowerList(List<Integer> cPowerList) {
        this.cPowerList = cPowerList;
    }

    public void setCombustMap(Map<Planet, Double> combustMap) {
        this.combustMap = combustMap;
    }

    public void setJalsatorMap(Map<Planet, List<JalsatorPair>> jalsatorMap) {
        this.jalsatorMap = jalsatorMap;
    }

    public void setHouseInfoMap(Map<Integer, List<String>> houseInfoMap) {
        this.houseInfoMap = houseInfoMap;
    }

    public void setHousesDusthanas(List<Integer> housesDusthanas) {
        this.housesDusthanas = housesDusthanas;
    }

    public void setHousesKendras(List<Integer> housesKendras) {
        this.housesKendras = housesKendras;
    }

    public void setHousesTrikonas(List<Integer> housesTrikonas) {
        this.housesTrikonas = housesTrikonas;
    }

    public void setMurtiMap(Map<List<Integer>, Murti> murtiMap) {
        this.murtiMap = murtiMap;
    }

    public void setPkBhagaMap(Map<Rasi, Integer> pkBhagaMap) {
        this.pkBhagaMap = pkBhagaMap;
    }

    public void setPkNavamsaMap(Map<Rasi, List<Rasi>> pkNavamsaMap) {
        this.pkNavamsaMap = pkNavamsaMap;
    }

    public void setPlanetSiderealTime(Map<Planet, Long> planetSiderealTime) {
        this.planetSiderealTime = planetSiderealTime;
    }

    public void setRelationshipMap(Map<Planet, Map<Relationship, List<Planet>>> relationshipMap) {
        this.relationshipMap = relationshipMap;
    }

    public void setSaturnSpecials(List<Integer> saturnSpecials) {
        this.saturnSpecials = saturnSpecials;
    }

    public void setTPowerMap(Map<Integer, TPower> tPowerMap) {
        this.tPowerMap = tPowerMap;
    }

    public void setTrineMap(Map<Planet, Rasi> trineMap) {
        this.trineMap = trineMap;
    }

    public Map<Planet, TransitStatusTiming> getJalsatorTimingMap() {
        return jalsatorTimingMap;
    }

    public void setJalsatorTimingMap(Map<Planet, TransitStatusTiming> jalsatorTimingMap) {
        this.jalsatorTimingMap = jalsatorTimingMap;
    }

    public Map<Planet, List<TransitMetaData>> getTransitMetaDataMap() {
        return transitMetaDataMap;
    }

    public void setTransitMetaDataMap(Map<Planet, List<TransitMetaData>> transitMetaDataMap) {
        this.transitMetaDataMap = transitMetaDataMap;
    }

    public Map<Planet, Integer> getPlanetEphNoMap() {
        return planetEphNoMap;
    }

    public void setPlanetEphNoMap(Map<Planet, Integer> planetEphNoMap) {
        this.planetEphNoMap = planetEphNoMap;
    }

    public Map<Planet, Integer> getDasaPeriodMap() {
        return dasaPeriodMap;
    }

    public void setDasaPeriodMap(Map<Planet, Integer> dasaPeriodMap) {
        this.dasaPeriodMap = dasaPeriodMap;
    }

    public Map<Planet, Integer> getDasaOrderMap() {
        return dasaOrderMap;
    }

    public void setDasaOrderMap(Map<Planet, Integer> dasaOrderMap) {
        this.dasaOrderMap = dasaOrderMap;
    }

    public Map<Planet, Rasi> getExaltMap() {
        return exaltMap;
    }

    public void setExaltMap(Map<Planet, Rasi> exaltMap) {
        this.exaltMap = exaltMap;
    }

    public Map<Planet, Rasi> getDebilitateMap() {
        return debilitateMap;
    }

    public void setDebilitateMap(Map<Planet, Rasi> debilitateMap) {
        this.debilitateMap = debilitateMap;
    }

    public Map<Planet, Integer> getJalsatorRangeMap() {
        return jalsatorRangeMap;
    }

    public void setJalsatorRangeMap(Map<Planet, Integer> jalsatorRangeMap) {
        this.jalsatorRangeMap = jalsatorRangeMap;
    }

    public Map<Planet, Map<Integer, String>> getJalsatorResultMap() {
        return jalsatorResultMap;
    }

    public void setJalsatorResultMap(Map<Planet, Map<Integer, String>> jalsatorResultMap) {
        this.jalsatorResultMap = jalsatorResultMap;
    }

    public Map<Planet, Planet> getJalsatorBlockRevertMap() {
        return jalsatorBlockRevertMap;
    }

    public void setJalsatorBlockRevertMap(Map<Planet, Planet> jalsatorBlockRevertMap) {
        this.jalsatorBlockRevertMap = jalsatorBlockRevertMap;
    }

    public Map<Planet, Integer> getPlanetFatalHouse() {
        return planetFatalHouse;
    }

    public void setPlanetFatalHouse(Map<Planet, Integer> planetFatalHouse) {
        this.planetFatalHouse = planetFatalHouse;
    }

    public Map<Planet, List<TransitMetaData>> getTransitMetaDataNavMap() {
        return transitMetaDataNavMap;
    }

    public void setTransitMetaDataNavMap(Map<Planet, List<TransitMetaData>> transitMetaDataNavMap) {
        this.transitMetaDataNavMap = transitMetaDataNavMap;
    }

    public Map<Planet, List<TransitMetaData>> getTransitMetaDataStarMap() {
        return transitMetaDataStarMap;
    }

    public void setTransitMetaDataStarMap(Map<Planet, List<TransitMetaData>> transitMetaDataStarMap) {
        this.transitMetaDataStarMap = transitMetaDataStarMap;
    }
}
