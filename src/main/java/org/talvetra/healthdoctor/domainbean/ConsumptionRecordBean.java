/*
 * Holds one consumption entry as three strings and an integer point count. The constructor fills
 * all four at once, and setters can change them afterward. Since there is no no-argument
 * constructor, every instance must be created with all four values; toString prints all four.
 */
package org.talvetra.healthdoctor.domainbean;

public class ConsumptionRecordBean {

    private String somebody;
    private String something;
    private String sometime;
    /**
     * points is a primitive int, so it can never be null; negative values are not rejected.
     */
    private int points;

    /**
     * The arguments are stored as given without checks, so null strings are accepted and printed
     * as null by toString.
     */
    public ConsumptionRecordBean(String somebody, String something, String sometime, int points) {
        this.somebody = somebody;
        this.something = something;
        this.sometime = sometime;
        this.points = points;
    }

    public String getSomebody() {
        return somebody;
    }

    public void setSomebody(String somebody) {
        this.somebody = somebody;
    }

    public String getSomething() {
        return something;
    }

    public void setSomething(String something) {
        this.something = something;
    }

    public String getSometime() {
        return sometime;
    }

    public void setSometime(String sometime) {
        this.sometime = sometime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "ConsumptionRecordBean{" +
                "somebody='" + somebody + '\'' +
                ", something='" + something + '\'' +
                ", sometime='" + sometime + '\'' +
                ", points=" + points +
                '}';
    }
}
