package com.velvotra;

/**
 * Predefined names for the parameters for creating requests.
 */
public enum O2GRequestParamsEnum {

    /**
     * The message type. For use when creating a message requests.
     * The parameter value is O2GMessageType.
     */
    MSG_TYPE(-100),
    /**
     * The message’s subject. For use with message requests.
     * The parameter value is String.
     */
    MSG_SUBJECT(-101),
    /**
     * The message’s text. For use with message requests.
     * The parameter value is String.
     */
    MSG_TEXT(-102),
    /**
     * Message recipient. For use with the direct message chat feature.
     * The parameter value is String.
     */
    MSG_TO(-103),
    /**
     * Message feature. For use with message requests.
     * The parameter value is String.
     */
    MSG_FEATURE(-104),
    /**
     * Delete message? For use with message requests.
     * The parameter value is Boolean.
     */
    MSG_DELETE(-105),
    /**
     * Deliver message? For use with message requests.
     * The parameter value is Boolean.
     */
    MSG_DELIVER(-106),
    /**
     * Message ID. For use with message requests.
     * The parameter value is String.
     */
    MSG_ID(-107),
    /**
     * Unsupported parameter.
     * The parameter value is None.
     */
    UNKNOWN_PARAM(-1),
    /**
     * The order type. For use when creating an order.
     * The parameter value is O2GOMSet.
     */
    COMMAND(1),
    /**
     * The ID of the account associated with the order.
     * The parameter value is String.
     */
    ACCOUNT_ID(2),
    /**
     * The ID of the offer for which the order is to be placed. For use when creating an order.
     * The parameter value is String.
     */
    OFFER_ID(3),
    /**
     * Trade ID.
     * The parameter value is String.
     */
    TRADE_ID(4),
    /**
     * The order’s buy or sell direction. For use when creating an order.
     * The parameter value is O2GBuySell.
     */
    BUY_SELL(5),
    /**
     * The number of items to be traded. For use when creating an order.
     * The parameter value is String: even multiples of the base contract size.
     */
    AMOUNT(6),
    /**
     * The rate at which the order should be executed. For use when creating an order.
     * The parameter value is Double. Positive rates only permitted. A value of 0 indicates opening the trade at a market price.
     */
    RATE(7),
    /**
     * The stop order rate that determines, if triggered, that the order should be filled at a market price. For use when creating an order.
     * Positive rates only permitted. A value of 0 indicates no stop order rate.
     */
    RATE_STOP(8),
    /**
     * The limit order rate that determines, if triggered, that the order should be filled at a market price. For use when creating an order.
     * Positive rates only permitted. A value of 0 indicates no limit order rate.
     * The parameter value is Double.
     */
    RATE_LIMIT(9),
    /**
     * The stop order trail step. For use when creating an order.
     * The parameter value is end of interval Integer, from 1 to 100.
     */
    TRAIL_STEP_STOP(10),
    /**
     * The limit order trail step. For use when creating an order.
     * The parameter value is end of interval Integer, from 1 to 100.
     */
    TRAIL_STEP(11),
    /**
     * Expressed in seconds as the time interval starting after an order’s creation on the server.
     * When the interval expires, the order is canceled. Zero means “good till cancelation” and values higher than zero are expiration intervals.
     * For use when creating or changing an order.
     * The parameter value is Long. To discover a potential timeInForce, the collection of O2GOrder tables must be queried.
     * To compute the timeInForce based on the title of the order column in the table, use the TimeInForce column title.
     */
    TIME_IN_FORCE(12),
    /**
     * The custom expression that allows limiting the number of orders in the O2GOrder table.
     * For use when creating or changing an order.
     */
    CUSTOM_ID(13),
    /**
     * The ID of the order to be changed. For use when changing an existing order.
     * The parameter value is String. Placed into the ID field in the O2GOrder table.
     */
    ORDER_ID(14),
    /**
     * The amount in pips between the floating stop and stop order. Use when creating a stop order to be linked with a floating stop.
     * The parameter value is Integer.
     */
    PEG_OFFSET_STOP(15),
    /**
     * The pip amount between the floating limit and limit order. Use when creating a limit order to be linked with a floating limit.
     * The parameter value is Integer.
     */
    PEG_OFFSET_LIMIT(16),
    /**
     * The price type of the floating stop to be used when computing the linked stop order rate. Use when creating a stop order to be linked with a floating stop order.
     * The parameter value is O2GPegTypeEnum: empty or S (for ask), B (for bid), O (for open), M (for geometric average), D (for High/Low)
     */
    PEG_TYPE_STOP(17),
    /**
     * The price type of the floating limit to be used when computing the linked limit order rate. Use when creating a limit order to be linked with a floating limit order.
     * The parameter value is O2GPegTypeEnum: empty or S (for ask), B (for bid), O (for open), M (for geometric average), D (for High/Low)
     */
    PEG_TYPE_LIMIT(18),
    /**
     * The linked stop’s offset in pips between the entered stop level and that of the floating stop order associated with the market order. For use when creating an order.
     * The parameter value is Integer.
     */
    PEG_OFFSET(19),
    /**
     * The mode used in the entered stop order rate calculation, based on the offset specified via the pegOffset parameter. For use when creating an order.
     * The parameter value is O2GPegTypeEnum: empty or S (for ask), B (for bid), O (for open), M (for geometric average), D (for High/Low)
     */
    PEG_TYPE(20),
    /**
     * The abs(buy_amount - sell_amount)
     * The parameter value is String.
     */
    NET_QUANTITY(21),
    /**
     * The order type.
     * The parameter value is O2GOrderCreateRowAccess.SET value.
     */
    ORDER_TYPE(22),
    /**
     * The min value for the O_CO stop order rate.
     * The parameter value is Double.
     */
    RATE_MIN(23),
    /**
     * The max value for the O_CO limit order rate.
     * The parameter value is Double.
     */
    RATE_MAX(24),
    /**
     * The id of the contingency order.
     * The parameter value is string.
     */
    CONTINGENCY_ID(25),
    /**
     * The subscription status value. For use when subscribing to an instrument.
     * The parameter value is the O2GInstrumentStatusEnum value.
     */
    SUBSCRIPTION_STATUS(26),
    /**
     * The value of the client rate. Might be used when opening an order (relative to pegged order).
     * The parameter value is a positive non zero double.
     */
    CLIENT_RATE(27),
    /**
     * The GroupType of the contingency orders.
     * The parameter value is O2GContingencyGroupType.
     */
    CONTINGENCY_GROUP_TYPE(28),
    /**
     * The id of the order in which data must be copied.
     * The parameter value is string.
     */
    PRIMARY_QID(29),
    /**
     * The name of the entry.
     * The parameter value is string.
     */
    ACCOUNT_NAME(30),
    /**
     * The key value. For internal use only.
     * The parameter value is string.
     */
    KEY(31),
    /**
     * The Id field value. For internal use only.
     * The parameter value is string.
     */
    ID(32),
    /**
     * The Symbol field value. For internal use only.
     * The parameter value is string.
     */
    SYMBOL(38),
    /**
     * The ExpireDateTime field value. For internal use only.
     * The parameter value is string.
     */
    EXPIRE_DATE_TIME(82);

    /**
     * Each constant carries a fixed numeric code that is independent of its position in the list,
     * so constants can be reordered or inserted without changing any code. Changing a number
     * changes the value sent for that parameter. Message parameters use -100 to -107,
     * UNKNOWN_PARAM is -1, and order and other parameters are positive. The positive range has
     * gaps after 32, at 38 and 82. Every code is distinct, so a lookup by code finds at most one
     * constant.
     */
    private int mCode;

    /**
     * Enum constructors run once per constant when the class loads, so mCode is set before any
     * constant can be used.
     */
    O2GRequestParamsEnum(int code) {
        mCode = code;
    }

    static O2GRequestParamsEnum find(int code) {
        O2GRequestParamsEnum[] values = O2GRequestParamsEnum.values();
        for (O2GRequestParamsEnum value : values) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the numeric code of this parameter, not its ordinal. For example, SYMBOL returns 38
     * although its ordinal is 43.
     */
    int getCode() {
        return mCode;
    }
}
