/*
 * Holds an id and three strings fixed at construction; getters expose the three strings in their
 * positional order.
 */
package unnamed;

public class TripleValue {

    private String id, first, second, third;

    public TripleValue(String id, String first, String second, String third) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

}
