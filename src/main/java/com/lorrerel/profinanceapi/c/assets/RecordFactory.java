/*
 * Builds typed Record objects from a decoded field set. It reads the set's TYPE field as a short
 * code and uses that code to pick a constructor from a fixed lookup table. The constructor fills
 * the table once, placing one Creator at each supported code. The create method bounds-checks the
 * code, asks the matching Creator for a new record, and hands that record the same field set
 * through read. Codes outside the table, or codes with no Creator, get a plain Record that is not
 * given the field set. One shared factory is reached through Companion.getInstance, which builds
 * it lazily and keeps it in the static INSTANCE slot that getInstance and setInstance also read
 * and write.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * The creators table is private and is written only in the constructor, so once built, a factory
 * maps each code to the same record class for its whole life. Different factory instances hold
 * separate but identically filled tables.
 */
public final class RecordFactory {

    // Creators indexed by record type code; unregistered codes stay null.
    private final Creator[] creators = new Creator[1024];

    /**
     * Each statement writes one array slot whose index is the record type code, for example slot
     * 72 builds Record72. If a code were assigned twice the later statement would win; apart from
     * that, the scattered order has no effect. Slots never written stay null, and create treats a
     * null slot as an unsupported code. The highest index written here is 516, well inside the
     * array length of 1024.
     */
    public RecordFactory() {
        // A Creator here keeps no fields and creates a new object on every call to build, so two
        // create calls with code 72 return two separate Record72 instances and never share one.
        creators[72] = new Creator() {
            @Override
            public Record build() {
                return new Record72();
            }
        };
        creators[40] = new Creator() {
            @Override
            public Record build() {
                return new Record40();
            }
        };
        creators[42] = new Creator() {
            @Override
            public Record build() {
                return new Record42();
            }
        };
        creators[73] = new Creator() {
            @Override
            public Record build() {
                return new Record73();
            }
        };
        creators[46] = new Creator() {
            @Override
            public Record build() {
                return new Record46();
            }
        };
        creators[47] = new Creator() {
            @Override
            public Record build() {
                return new Record47();
            }
        };
        creators[49] = new Creator() {
            @Override
            public Record build() {
                return new Record49();
            }
        };
        creators[71] = new Creator() {
            @Override
            public Record build() {
                return new Record71();
            }
        };
        creators[51] = new Creator() {
            @Override
            public Record build() {
                return new Record51();
            }
        };
        creators[52] = new Creator() {
            @Override
            public Record build() {
                return new Record52();
            }
        };
        creators[53] = new Creator() {
            @Override
            public Record build() {
                return new Record53();
            }
        };
        creators[54] = new Creator() {
            @Override
            public Record build() {
                return new Record54();
            }
        };
        creators[56] = new Creator() {
            @Override
            public Record build() {
                return new Record56();
            }
        };
        creators[62] = new Creator() {
            @Override
            public Record build() {
                return new Record62();
            }
        };
        creators[63] = new Creator() {
            @Override
            public Record build() {
                return new Record63();
            }
        };
        creators[57] = new Creator() {
            @Override
            public Record build() {
                return new Record57();
            }
        };
        creators[58] = new Creator() {
            @Override
            public Record build() {
                return new Record58();
            }
        };
        creators[61] = new Creator() {
            @Override
            public Record build() {
                return new Record61();
            }
        };
        creators[64] = new Creator() {
            @Override
            public Record build() {
                return new Record64();
            }
        };
        // This is the first entry from the 400-and-above band of codes. These codes are why the
        // array must be longer than any registered code. A code of 1024 or more written here would
        // throw ArrayIndexOutOfBoundsException while the factory is being constructed.
        creators[440] = new Creator() {
            @Override
            public Record build() {
                return new Record440();
            }
        };
        creators[460] = new Creator() {
            @Override
            public Record build() {
                return new Record460();
            }
        };
        creators[461] = new Creator() {
            @Override
            public Record build() {
                return new Record461();
            }
        };
        creators[462] = new Creator() {
            @Override
            public Record build() {
                return new Record462();
            }
        };
        creators[65] = new Creator() {
            @Override
            public Record build() {
                return new Record65();
            }
        };
        creators[68] = new Creator() {
            @Override
            public Record build() {
                return new Record68();
            }
        };
        creators[69] = new Creator() {
            @Override
            public Record build() {
                return new Record69();
            }
        };
        creators[472] = new Creator() {
            @Override
            public Record build() {
                return new Record472();
            }
        };
        creators[473] = new Creator() {
            @Override
            public Record build() {
                return new Record473();
            }
        };
        creators[13] = new Creator() {
            @Override
            public Record build() {
                return new Record13();
            }
        };
        creators[443] = new Creator() {
            @Override
            public Record build() {
                return new Record443();
            }
        };
        creators[74] = new Creator() {
            @Override
            public Record build() {
                return new Record74();
            }
        };
        creators[14] = new Creator() {
            @Override
            public Record build() {
                return new Record14();
            }
        };
        creators[75] = new Creator() {
            @Override
            public Record build() {
                return new Record75();
            }
        };
        creators[401] = new Creator() {
            @Override
            public Record build() {
                return new Record401();
            }
        };
        creators[402] = new Creator() {
            @Override
            public Record build() {
                return new Record402();
            }
        };
        creators[403] = new Creator() {
            @Override
            public Record build() {
                return new Record403();
            }
        };
        creators[404] = new Creator() {
            @Override
            public Record build() {
                return new Record404();
            }
        };
        creators[407] = new Creator() {
            @Override
            public Record build() {
                return new Record407();
            }
        };
        creators[408] = new Creator() {
            @Override
            public Record build() {
                return new Record408();
            }
        };
        creators[85] = new Creator() {
            @Override
            public Record build() {
                return new Record85();
            }
        };
        creators[411] = new Creator() {
            @Override
            public Record build() {
                return new Record411();
            }
        };
        creators[76] = new Creator() {
            @Override
            public Record build() {
                return new Record76();
            }
        };
        creators[87] = new Creator() {
            @Override
            public Record build() {
                return new Record87();
            }
        };
        creators[418] = new Creator() {
            @Override
            public Record build() {
                return new Record418();
            }
        };
        creators[420] = new Creator() {
            @Override
            public Record build() {
                return new Record420();
            }
        };
        // Codes 514, 516 and 515 are registered out of numeric order. That is harmless because
        // each statement writes only its own slot, and create indexes directly instead of
        // searching.
        creators[514] = new Creator() {
            @Override
            public Record build() {
                return new Record514();
            }
        };
        creators[516] = new Creator() {
            @Override
            public Record build() {
                return new Record516();
            }
        };
        creators[515] = new Creator() {
            @Override
            public Record build() {
                return new Record515();
            }
        };
        creators[114] = new Creator() {
            @Override
            public Record build() {
                return new Record114();
            }
        };
        creators[113] = new Creator() {
            @Override
            public Record build() {
                return new Record113();
            }
        };
        creators[428] = new Creator() {
            @Override
            public Record build() {
                return new Record428();
            }
        };
        creators[433] = new Creator() {
            @Override
            public Record build() {
                return new Record433();
            }
        };
        creators[84] = new Creator() {
            @Override
            public Record build() {
                return new Record84();
            }
        };
        creators[438] = new Creator() {
            @Override
            public Record build() {
                return new Record438();
            }
        };
        creators[439] = new Creator() {
            @Override
            public Record build() {
                return new Record439();
            }
        };
        creators[442] = new Creator() {
            @Override
            public Record build() {
                return new Record442();
            }
        };
        creators[432] = new Creator() {
            @Override
            public Record build() {
                return new Record432();
            }
        };
        creators[444] = new Creator() {
            @Override
            public Record build() {
                return new Record444();
            }
        };
        creators[121] = new Creator() {
            @Override
            public Record build() {
                return new Record121();
            }
        };
        creators[451] = new Creator() {
            @Override
            public Record build() {
                return new Record451();
            }
        };
        creators[450] = new Creator() {
            @Override
            public Record build() {
                return new Record450();
            }
        };
        creators[96] = new Creator() {
            @Override
            public Record build() {
                return new Record96();
            }
        };
        creators[99] = new Creator() {
            @Override
            public Record build() {
                return new Record99();
            }
        };
        creators[100] = new Creator() {
            @Override
            public Record build() {
                return new Record100();
            }
        };
        creators[97] = new Creator() {
            @Override
            public Record build() {
                return new Record97();
            }
        };
        creators[98] = new Creator() {
            @Override
            public Record build() {
                return new Record98();
            }
        };
        creators[94] = new Creator() {
            @Override
            public Record build() {
                return new Record94();
            }
        };
        creators[95] = new Creator() {
            @Override
            public Record build() {
                return new Record95();
            }
        };
        creators[101] = new Creator() {
            @Override
            public Record build() {
                return new Record101();
            }
        };
        creators[122] = new Creator() {
            @Override
            public Record build() {
                return new Record122();
            }
        };
        creators[123] = new Creator() {
            @Override
            public Record build() {
                return new Record123();
            }
        };
        creators[470] = new Creator() {
            @Override
            public Record build() {
                return new Record470();
            }
        };
        creators[471] = new Creator() {
            @Override
            public Record build() {
                return new Record471();
            }
        };
        // The low codes 1 and 2 are registered, but slot 0 is never written. A TYPE of 0 therefore
        // passes the bounds test in create, finds a null slot and yields a plain Record.
        creators[1] = new Creator() {
            @Override
            public Record build() {
                return new Record1();
            }
        };
        creators[2] = new Creator() {
            @Override
            public Record build() {
                return new Record2();
            }
        };
        creators[478] = new Creator() {
            @Override
            public Record build() {
                return new Record478();
            }
        };
        creators[477] = new Creator() {
            @Override
            public Record build() {
                return new Record477();
            }
        };
        creators[463] = new Creator() {
            @Override
            public Record build() {
                return new Record463();
            }
        };
        creators[464] = new Creator() {
            @Override
            public Record build() {
                return new Record464();
            }
        };
        creators[469] = new Creator() {
            @Override
            public Record build() {
                return new Record469();
            }
        };
        creators[466] = new Creator() {
            @Override
            public Record build() {
                return new Record466();
            }
        };
        creators[467] = new Creator() {
            @Override
            public Record build() {
                return new Record467();
            }
        };
        creators[468] = new Creator() {
            @Override
            public Record build() {
                return new Record468();
            }
        };
        creators[479] = new Creator() {
            @Override
            public Record build() {
                return new Record479();
            }
        };
        creators[480] = new Creator() {
            @Override
            public Record build() {
                return new Record480();
            }
        };
        creators[481] = new Creator() {
            @Override
            public Record build() {
                return new Record481();
            }
        };
        creators[124] = new Creator() {
            @Override
            public Record build() {
                return new Record124();
            }
        };
        creators[483] = new Creator() {
            @Override
            public Record build() {
                return new Record483();
            }
        };
        creators[484] = new Creator() {
            @Override
            public Record build() {
                return new Record484();
            }
        };
        creators[485] = new Creator() {
            @Override
            public Record build() {
                return new Record485();
            }
        };
        creators[486] = new Creator() {
            @Override
            public Record build() {
                return new Record486();
            }
        };
        creators[489] = new Creator() {
            @Override
            public Record build() {
                return new Record489();
            }
        };
        creators[490] = new Creator() {
            @Override
            public Record build() {
                return new Record490();
            }
        };
        creators[125] = new Creator() {
            @Override
            public Record build() {
                return new Record125();
            }
        };
        creators[126] = new Creator() {
            @Override
            public Record build() {
                return new Record126();
            }
        };
        creators[127] = new Creator() {
            @Override
            public Record build() {
                return new Record127();
            }
        };
        creators[128] = new Creator() {
            @Override
            public Record build() {
                return new Record128();
            }
        };
        creators[129] = new Creator() {
            @Override
            public Record build() {
                return new Record129();
            }
        };
        creators[130] = new Creator() {
            @Override
            public Record build() {
                return new Record130();
            }
        };
        creators[492] = new Creator() {
            @Override
            public Record build() {
                return new Record492();
            }
        };
        creators[493] = new Creator() {
            @Override
            public Record build() {
                return new Record493();
            }
        };
        creators[91] = new Creator() {
            @Override
            public Record build() {
                return new Record91();
            }
        };
        creators[454] = new Creator() {
            @Override
            public Record build() {
                return new Record454();
            }
        };
        creators[453] = new Creator() {
            @Override
            public Record build() {
                return new Record453();
            }
        };
        creators[455] = new Creator() {
            @Override
            public Record build() {
                return new Record455();
            }
        };
        creators[456] = new Creator() {
            @Override
            public Record build() {
                return new Record456();
            }
        };
        creators[503] = new Creator() {
            @Override
            public Record build() {
                return new Record503();
            }
        };
        creators[131] = new Creator() {
            @Override
            public Record build() {
                return new Record131();
            }
        };
        creators[132] = new Creator() {
            @Override
            public Record build() {
                return new Record132();
            }
        };
        creators[494] = new Creator() {
            @Override
            public Record build() {
                return new Record494();
            }
        };
        creators[495] = new Creator() {
            @Override
            public Record build() {
                return new Record495();
            }
        };
        creators[496] = new Creator() {
            @Override
            public Record build() {
                return new Record496();
            }
        };
        creators[497] = new Creator() {
            @Override
            public Record build() {
                return new Record497();
            }
        };
        creators[498] = new Creator() {
            @Override
            public Record build() {
                return new Record498();
            }
        };
        creators[501] = new Creator() {
            @Override
            public Record build() {
                return new Record501();
            }
        };
        creators[505] = new Creator() {
            @Override
            public Record build() {
                return new Record505();
            }
        };
        creators[506] = new Creator() {
            @Override
            public Record build() {
                return new Record506();
            }
        };
        creators[509] = new Creator() {
            @Override
            public Record build() {
                return new Record509();
            }
        };
        creators[511] = new Creator() {
            @Override
            public Record build() {
                return new Record511();
            }
        };
        creators[507] = new Creator() {
            @Override
            public Record build() {
                return new Record507();
            }
        };
        creators[508] = new Creator() {
            @Override
            public Record build() {
                return new Record508();
            }
        };
        creators[421] = new Creator() {
            @Override
            public Record build() {
                return new Record421();
            }
        };
        creators[510] = new Creator() {
            @Override
            public Record build() {
                return new Record510();
            }
        };
        creators[512] = new Creator() {
            @Override
            public Record build() {
                return new Record512();
            }
        };
        creators[105] = new Creator() {
            @Override
            public Record build() {
                return new Record105();
            }
        };
        creators[513] = new Creator() {
            @Override
            public Record build() {
                return new Record513();
            }
        };
    }

    /**
     * Holds the shared factory. It is null until Companion.getInstance builds one or setInstance
     * stores one. Both static accessors and the Companion read and write this single slot.
     */
    private static RecordFactory INSTANCE;

    /**
     * This is the public entry point, used as RecordFactory.Companion.getInstance(). The object
     * holds no state of its own; everything it returns comes from INSTANCE.
     */
    public static final Companion Companion = new Companion();

    /**
     * This class only routes through the outer static getInstance and setInstance pair. Code using
     * the Companion and code using the static methods therefore always see the same factory.
     */
    public static final class Companion {
        /**
         * The private constructor keeps the static Companion field as the only Companion object
         * that can exist.
         */
        private Companion() {
        }


        /**
         * Returns the stored factory, building and storing one on first use. Example: the first
         * call finds INSTANCE null, constructs a factory (filling its table), stores it and
         * returns it. A second call reads that same object back and skips construction. If
         * setInstance stored a different factory in between, later calls return that one instead.
         */
        public final RecordFactory getInstance() {

            // Reads through the outer static accessor rather than touching the field. The value is
            // the same as INSTANCE.
            RecordFactory instance = RecordFactory.getInstance();

            // A null slot is the only thing that triggers construction. After setInstance(null),
            // the next call builds a fresh factory and fills its table again.
            if (instance == null) {
                instance = new RecordFactory();
                // The new factory is stored before it is returned, so later calls reuse it instead
                // of rebuilding the table.
                RecordFactory.setInstance(instance);
            }

            // Whether created here or found, this is the factory currently held in INSTANCE.
            return instance;
        }
    }

    // Unknown or unregistered type codes yield a plain Record.
    public final Record create(FieldElement fieldSet) {
        // Stays null unless a registered Creator produces a record. The checks further down use it
        // to choose between the populated record and the plain fallback.
        Record build = null;


        // TYPE is accepted as any Number and narrowed to short. A null fieldSet or a missing TYPE
        // value throws NullPointerException, and a non-Number value throws ClassCastException.
        // Wider values wrap during narrowing: an Integer of 65608 becomes 72 and selects Record72,
        // while 40000 becomes -25536.
        short shortValue = ((Number) fieldSet.get(FieldId.TYPE)).shortValue();

        // Screens out negative codes and codes of 1024 or more before indexing, so wrapped or
        // out-of-range values yield a plain Record instead of an exception. Example: -25536 fails
        // the first test. The value 1000 passes the bounds tests but finds an empty slot, so it
        // also falls back.
        if (shortValue < 0 || shortValue >= this.creators.length || this.creators[shortValue] == null) {
            // The fallback record is returned without calling read. Within this method it receives
            // none of the values in fieldSet, unlike records built through a Creator.
            return new Record();
        }

        // Reached only when the slot holds a Creator, because the guard above returned for every
        // other case.
        final Creator creator = this.creators[shortValue];

        if (creator != null) {
            // Produces a new, not-yet-read instance of the record class tied to this code.
            build = creator.build();
        }

        if (build != null) {
            // The record gets the same field set that was used to choose its class, including the
            // TYPE field. This happens after construction and before the record is returned, so
            // callers receive an already-read record.
            build.read(fieldSet);
        }

        // Uses the same plain-Record fallback as the guard above, here for the case where a
        // Creator's build returned null and read was therefore skipped.
        if (build == null)
        {
            return new Record();
        }
        else
        {
            // The caller receives the concrete subclass instance typed only as Record. Telling
            // types apart afterwards requires instanceof checks or the record's own data.
            return build;
        }
    }

    /**
     * This is a package-private, single-method interface, one implementation per registered code.
     * The implementations in the constructor declare no fields, so each table slot holds one
     * reusable Creator.
     */
    interface Creator {
        /**
         * The create method treats a null result here as an unsupported code and returns a plain
         * Record in its place.
         */
        Record build();
    }

    /**
     * Returns whatever is stored, which may be null. Only Companion.getInstance creates a factory
     * on demand.
     */
    public static final RecordFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the shared factory for every later caller of either getInstance. Passing null
     * clears it, so the next Companion.getInstance call builds a new one.
     */
    public static final void setInstance(RecordFactory recordFactory) {
        INSTANCE = recordFactory;
    }

}
