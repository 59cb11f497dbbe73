/*
 * Payment type and partner pair; CorridorRateGroup.addUniquePartner treats two instances as equal
 * when both fields match.
 */
package app.corridor.rate;

public class RatePartner
{
    public String type;
    public String partner;

    public RatePartner(String type, String partner, String country) {
        this.type = type;
        this.partner = partner;
    }
}
