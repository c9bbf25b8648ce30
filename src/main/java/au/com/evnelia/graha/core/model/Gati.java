package au.com.evnelia.graha.core.model;

/**
 * Attaches an integer rank to each named motion; ranks repeat, for example Anuvakra and Chara are
 * both 4.
 */
public enum Gati {

    Vakra(5),
    Anuvakra(4),
    Vikala(1),
    Mandatara(2),
    Manda(3),
    Sama(0),
    Chara(4),
    Atichara(3),
    None(0);

    private int rank;

    Gati(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

}
