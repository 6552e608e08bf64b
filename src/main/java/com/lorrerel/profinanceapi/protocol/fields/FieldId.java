package com.lorrerel.profinanceapi.protocol.fields;

/**
 * Names, numbers and value kinds of the fields carried by the trading protocol.
 * <p>
 * Frame layout (all numbers big-endian, written by {@link FieldCodec} on a DataOutputStream):
 * <pre>
 * int    length          bytes that follow this length
 * short  message type     Element2.getMessageType() (Message.getTypeCode())
 * int    sequence         the sender's message sequence number
 * body:
 *   short fieldCount
 *   fieldCount times:     short field id (FieldId.getId()), then the value by the field's kind:
 *                         BYTE byte, SHORT short, INT int, LONG long, DOUBLE double, BOOLEAN byte 0/1,
 *                         STRING int byte count + UTF-8 bytes, BYTES int count + bytes
 *   short elementCount    group elements, in the order they were added
 *   elementCount times:   short element type (its group number), then that element's body (the same layout)
 * </pre>
 * A group's number is the type of its elements: Element2.addElement(e) puts e in group e.getMessageType(),
 * and getGroups(n) returns the elements of type n. Absent (null) fields are not written.
 * A reader builds each element from the prototype registered for its type (FieldCodec.registerElement),
 * else a plain FieldSet.
 */
public enum FieldId {
    FIELD_ACCOUNT_ID(1, Kind.INT),
    FIELD_ACCOUNT_MANAGEMENT_FEE(2, Kind.DOUBLE),
    FIELD_ACCOUNT_MANAGEMENT_FEE_TYPE(3, Kind.BYTE),
    FIELD_ACCOUNT_OPERATION_ID(4, Kind.LONG),
    FIELD_ACCOUNT_PERFORMANCE_FEE(5, Kind.DOUBLE),
    FIELD_ACCOUNT_STATUS(6, Kind.SHORT),
    FIELD_ACTIVATE_MAM_FEE(7, Kind.DOUBLE),
    FIELD_AFTER_TRADE_CASH(8, Kind.DOUBLE),
    FIELD_AMOUNT(9, Kind.DOUBLE),
    FIELD_ASSET_ID(10, Kind.INT),
    FIELD_AVAILABLE_FUNDS(11, Kind.DOUBLE),
    FIELD_AVERAGE_PRICE(12, Kind.DOUBLE),
    FIELD_BALANCE(13, Kind.DOUBLE),
    FIELD_BOUND_TO_ORDER_ID(14, Kind.LONG),
    FIELD_BRANDING_ID(15, Kind.INT),
    FIELD_CLIENT_ORDER_ID(16, Kind.STRING),
    FIELD_CLIENT_PANEL_ID(17, Kind.BYTE),
    FIELD_CLIENT_TYPE(18, Kind.BYTE),
    FIELD_COMMENT(19, Kind.STRING),
    FIELD_COMMISSION(20, Kind.DOUBLE),
    FIELD_COMMISSION_PLAN_ID(21, Kind.INT),
    FIELD_COUNTER_ACCOUNT_ID(22, Kind.INT),
    FIELD_COUNTER_ID(23, Kind.LONG),
    FIELD_CREATION_TIME(24, Kind.LONG),
    FIELD_CREDIT(25, Kind.DOUBLE),
    FIELD_CURRENCY(26, Kind.STRING),
    FIELD_CUSTOM_PARAMETERS(27, Kind.STRING),
    FIELD_DATE(28, Kind.LONG),
    FIELD_DEPOSIT_COMMISSION_CURRENCY_ID(29, Kind.INT),
    FIELD_DEPOSIT_COMMISSION_FIXED_FEE(30, Kind.DOUBLE),
    FIELD_DEPOSIT_COMMISSION_MAX_FEE(31, Kind.DOUBLE),
    FIELD_DEPOSIT_COMMISSION_MIN_FEE(32, Kind.DOUBLE),
    FIELD_DEPOSIT_COMMISSION_PERCENTAGE(33, Kind.DOUBLE),
    FIELD_DEPOSIT_COUNTER_ACCOUNT_ID(34, Kind.INT),
    FIELD_DESCRIPTION(35, Kind.STRING),
    FIELD_DISCLOSED_QUANTITY(36, Kind.DOUBLE),
    FIELD_EXPIRATION_DATE(37, Kind.LONG),
    FIELD_EXPIRE_AT(38, Kind.LONG),
    FIELD_EXPIRY(39, Kind.LONG),
    FIELD_EXTERNAL_ID(40, Kind.STRING),
    FIELD_FILLED_QUANTITY(41, Kind.DOUBLE),
    FIELD_GROUP_ID(42, Kind.INT),
    FIELD_ID(43, Kind.LONG),
    FIELD_INITIAL_MARGIN(44, Kind.DOUBLE),
    FIELD_INITIAL_MARGIN_AFTER_TRADE(45, Kind.DOUBLE),
    FIELD_INSTRUMENT_ID(46, Kind.INT),
    FIELD_IS_BY_BROKER(47, Kind.BOOLEAN),
    FIELD_IS_OPEN(48, Kind.BOOLEAN),
    FIELD_IS_REMOVED(49, Kind.BOOLEAN),
    FIELD_KEY(50, Kind.STRING),
    FIELD_LABEL(51, Kind.STRING),
    FIELD_LAST_UPDATE_TIME(52, Kind.LONG),
    FIELD_LEVERAGE(53, Kind.INT),
    FIELD_LEVERAGE_SHORT(54, Kind.SHORT),
    FIELD_LIMIT_PRICE(55, Kind.DOUBLE),
    FIELD_MAINTANCE_MARGIN(56, Kind.DOUBLE),
    FIELD_MAINTENANCE_MARGIN(57, Kind.DOUBLE),
    FIELD_MAINTENANCE_MARGIN_AFTER_TRADE(58, Kind.DOUBLE),
    FIELD_MARGIN_MODE(59, Kind.BYTE),
    FIELD_MARGIN_TYPE(60, Kind.BYTE),
    FIELD_MAX_LOT(61, Kind.DOUBLE),
    FIELD_MIN_CHANGE(62, Kind.DOUBLE),
    FIELD_MIN_LOT(63, Kind.DOUBLE),
    FIELD_NAME(64, Kind.STRING),
    FIELD_NEWS_ID(65, Kind.LONG),
    FIELD_NOMINAL(66, Kind.DOUBLE),
    FIELD_OPERATION_ID(67, Kind.LONG),
    FIELD_OPERATION_MODE(68, Kind.BYTE),
    FIELD_OPERATION_TYPE(69, Kind.BYTE),
    FIELD_OPTION_TYPE(70, Kind.BYTE),
    FIELD_ORDER_ACTION(71, Kind.BYTE),
    FIELD_ORDER_AMOUNT(72, Kind.DOUBLE),
    FIELD_ORDER_ID(73, Kind.LONG),
    FIELD_ORDER_STATUS(74, Kind.BYTE),
    FIELD_ORDER_TYPE(75, Kind.BYTE),
    FIELD_ORIGIN(76, Kind.BYTE),
    FIELD_PARENT_ORDER_ID(77, Kind.LONG),
    FIELD_PLATFORM_ID(78, Kind.BYTE),
    FIELD_POSITION_EFFECT(79, Kind.BYTE),
    FIELD_POSITION_ID(80, Kind.LONG),
    FIELD_PRECISION(81, Kind.INT),
    FIELD_PRICE(82, Kind.DOUBLE),
    FIELD_PRICE_TYPE(83, Kind.BYTE),
    FIELD_PRODUCT_TYPE(84, Kind.BYTE),
    FIELD_QUANTITY(85, Kind.DOUBLE),
    FIELD_QUANTITY_ID(86, Kind.LONG),
    FIELD_QUANTITY_TYPE(87, Kind.BYTE),
    FIELD_RESTRICTION_CODE(88, Kind.SHORT),
    FIELD_RISK_PLAN_ID(89, Kind.INT),
    FIELD_ROUTE_ID(90, Kind.INT),
    FIELD_SEQUANCE_ID(91, Kind.LONG),
    FIELD_SIDE(92, Kind.BYTE),
    FIELD_SL_PRICE(93, Kind.DOUBLE),
    FIELD_SORT_INDEX(94, Kind.INT),
    FIELD_SOURCE(95, Kind.STRING),
    FIELD_STATUS(96, Kind.BYTE),
    FIELD_STOP_LOSS_PRICE(97, Kind.DOUBLE),
    FIELD_STOP_LOSS_PRICE_TYPE(98, Kind.BYTE),
    FIELD_STOP_LOSS_SIDE(99, Kind.BYTE),
    FIELD_STOP_PRICE(100, Kind.DOUBLE),
    FIELD_SUPER_ID(101, Kind.INT),
    FIELD_SYMBOL(102, Kind.STRING),
    FIELD_TAKE_PROFIT_PRICE(103, Kind.DOUBLE),
    FIELD_TAKE_PROFIT_PRICE_TYPE(104, Kind.BYTE),
    FIELD_TAKE_PROFIT_SIDE(105, Kind.BYTE),
    FIELD_TEXT(106, Kind.STRING),
    FIELD_THEME(107, Kind.STRING),
    FIELD_TIME_IN_FORCE(108, Kind.BYTE),
    FIELD_TP_PRICE(109, Kind.DOUBLE),
    FIELD_TRADABLE_INSTRUMENT_ID(110, Kind.LONG),
    FIELD_TRADING_MODE(111, Kind.BYTE),
    FIELD_TRAILING_OFFSET(112, Kind.DOUBLE),
    FIELD_TRANSFER(113, Kind.BYTE),
    FIELD_TRANSFER_VALUE(114, Kind.DOUBLE),
    FIELD_TRIGGER_PRICE(115, Kind.DOUBLE),
    FIELD_TRIGGER_TYPE(116, Kind.BYTE),
    FIELD_TR_OFFSET(117, Kind.DOUBLE),
    FIELD_USER_ID(118, Kind.INT),
    FIELD_VALIDITY(119, Kind.BYTE),
    FIELD_VALUE(120, Kind.STRING),
    FIELD_WARNING_MARGIN(121, Kind.DOUBLE),
    FIELD_WITHDRAWAL(122, Kind.BYTE),
    FIELD_WITHDRAWAL_COMMISSION_CURRENCY_ID(123, Kind.INT),
    FIELD_WITHDRAWAL_COMMISSION_FIXED_FEE(124, Kind.DOUBLE),
    FIELD_WITHDRAWAL_COMMISSION_MAX_FEE(125, Kind.DOUBLE),
    FIELD_WITHDRAWAL_COMMISSION_MIN_FEE(126, Kind.DOUBLE),
    FIELD_WITHDRAWAL_COMMISSION_PERCENTAGE(127, Kind.DOUBLE),
    FIELD_WITHDRAWAL_COUNTER_ACCOUNT_ID(128, Kind.INT),
    INSTRUMENT_TYPE_ID(129, Kind.INT),
    TYPE(130, Kind.SHORT),
    FIELD_REQUEST_ID(131, Kind.INT);

    /** The account id field under its short name. */
    public static final FieldId ACCOUNT_ID = FIELD_ACCOUNT_ID;

    /** The codec every message is written and read with. */
    public static final FieldCodec codec = new FieldCodec();

    /** How a field's value travels. */
    public enum Kind { BYTE, SHORT, INT, LONG, DOUBLE, BOOLEAN, STRING, BYTES }

    private static final FieldId[] byId = new FieldId[1024];

    static {
        for (FieldId field : values()) {
            byId[field.id] = field;
        }
    }

    private final int id;
    private final Kind kind;

    FieldId(int id, Kind kind) {
        this.id = id;
        this.kind = kind;
    }

    public final int getId() {
        return id;
    }

    public final Kind getKind() {
        return kind;
    }

    /** The field with the given number, or null. */
    public static FieldId fromId(int id) {
        return id >= 0 && id < byId.length ? byId[id] : null;
    }

    /** The field a request carries its request id in. */
    public static FieldId create() {
        return FIELD_REQUEST_ID;
    }

    /** Heartbeat interval in milliseconds until the server's session message sets one. */
    public static int defaultHeartbeat() {
        return 30000;
    }
}
