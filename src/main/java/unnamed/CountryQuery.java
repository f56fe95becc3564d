package unnamed;

public class CountryQuery {
    @dif
    @dih(a = "cc")
    public String countryCode;

    public CountryQuery(String countryCode) {
        this.countryCode = countryCode;
    }
}
