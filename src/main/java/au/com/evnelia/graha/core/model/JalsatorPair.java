/*
 * Serializable pair of integers, shubha and vedha, set together by the constructor and changeable
 * afterwards through setters.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

public class JalsatorPair implements Serializable {

    static final long serialVersionUID = 34345234342343432L;

    /**
     * Stored boxed but exposed as int. Both fields are set through int parameters, so the getters
     * never unbox a null.
     */
    private Integer shubha;

    private Integer vedha;


    public JalsatorPair(int shubha, int vedha) {
        this.setShubha(shubha);
        this.setVedha(vedha);
    }

    public int getShubha() {
        return shubha;
    }

    public int getVedha() {
        return vedha;
    }

    public void setShubha(int shubha) {
        this.shubha = shubha;
    }

    public void setVedha(int vedha) {
        this.vedha = vedha;
    }

}
