/*
 * Supplies theme colours for a ColorTheme by looking each one up in the app's resources through
 * the given Context the first time its getter runs, then returning the stored value. Each field is
 * a Kotlin Lazy over one colour resource, except the palette, which parses a string-array resource
 * into colour ints. Constructing reads nothing; every getter call after the first is a cached read
 * with no resource access.
 */
package com.lorrerel.utils.theme.colors;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ThemeColors implements ColorTheme {
   /**
    * Raw Lazy fields hold boxed Integers, and the palette's holds a List<Integer>; the getters
    * cast the value back.
    */
   private final Lazy investingColor20A;
   private final Lazy investingColor20B;
   private final Lazy investingColor20C;
   private final Lazy investingColor20D;
   private final Lazy navigationBarBackground;
   private final Lazy navigationBarTextIcon;
   private final Lazy background;
   private final Lazy tabBarBackground;
   private final Lazy tabBarText;
   private final Lazy tabBarTextActive;
   private final Lazy panelTab;
   private final Lazy panelActiveTab;
   private final Lazy panelColumnName;
   private final Lazy watchlistColumnName;
   private final Lazy thematicListText;
   private final Lazy thematicListDescription;
   private final Lazy thematicListMore;
   private final Lazy filterActiveText;
   private final Lazy filterText;
   private final Lazy panelViewMoreButton;
   private final Lazy settingsBlockName;
   private final Lazy paletteColors;

   /**
    * Every lookup lambda captures context, so it must still resolve resources whenever a getter is
    * first called, which can be long after construction.
    */
   public ThemeColors(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // LazyThreadSafetyMode.NONE uses no locking; Kotlin documents it for use only when the value
      // is never initialized from more than one thread.
      this.investingColor20A = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            // ContextCompat.getColor resolves the id against the context's current configuration
            // and theme and throws Resources.NotFoundException for a missing id; a throw leaves
            // the lazy unset, so the next call tries again.
            return ContextCompat.getColor(context, R.color.investing_color_20);
         }
      }));
      this.investingColor20B = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.investing_color_20);
         }
      }));
      this.investingColor20C = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.investing_color_20);
         }
      }));
      this.investingColor20D = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.investing_color_20);
         }
      }));
      this.navigationBarBackground = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.navigationBarBackground);
         }
      }));
      this.navigationBarTextIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.navigationBarTextIcon);
         }
      }));
      // A value is fixed at its first read, so a later configuration change such as switching
      // night mode is not reflected; only a new ThemeColors reads the resources again.
      this.background = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.background);
         }
      }));
      this.tabBarBackground = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.tabBarBackground);
         }
      }));
      this.tabBarText = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.tabBarText);
         }
      }));
      this.tabBarTextActive = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.tabBarTextActive);
         }
      }));
      // panelTab and panelActiveTab feed ThemeManager's normal and active tab colours while this
      // object is its current ColorTheme.
      this.panelTab = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.panelTab);
         }
      }));
      this.panelActiveTab = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.panelActiveTab);
         }
      }));
      this.panelColumnName = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.panelColumnName);
         }
      }));
      this.watchlistColumnName = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.watchlistColumnName);
         }
      }));
      this.thematicListText = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.thematicListText);
         }
      }));
      this.thematicListDescription = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.thematicListDescription);
         }
      }));
      this.thematicListMore = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.thematicListMore);
         }
      }));
      this.filterActiveText = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.filterActiveText);
         }
      }));
      this.filterText = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.filterText);
         }
      }));
      this.panelViewMoreButton = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.panelViewMoreButton);
         }
      }));
      this.settingsBlockName = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<Integer>() {
         public final Integer invoke() {
            return ContextCompat.getColor(context, R.color.settingsBlockName);
         }
      }));
      this.paletteColors = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new Function0<List<? extends Integer>>() {
         public final List<Integer> invoke() {
            // getStringArray throws Resources.NotFoundException if the array id is missing; the
            // entries are parsed below in array order.
            String[] colors = context.getResources().getStringArray(R.array.investing_palette_pie_diagram);
            Intrinsics.checkNotNullExpressionValue(colors, "context.resources.getStr\u2026ting_palette_pie_diagram)");
            // Presized to the array length; an empty array yields an empty list.
            Collection parsed = (Collection)(new ArrayList(colors.length));
            int count = colors.length;

            for(int i = 0; i < count; ++i) {
               // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and sets alpha to
               // 0xFF for the six-digit form, so "#FF0000" becomes 0xFFFF0000 (-65536); an entry
               // it cannot read throws IllegalArgumentException, nothing is stored, and the next
               // getPaletteColors call parses the whole array again.
               parsed.add(Color.parseColor(colors[i]));
            }

            // This ArrayList is stored and returned by every getPaletteColors call, so a caller
            // that changes it changes what later calls see.
            return (List)parsed;
         }
      }));
   }

   @Override
   public int getInvestingColor20A() {
      // The first call runs the lookup lambda; getValue returns an Object that is cast to Number
      // and unboxed to the ARGB int.
      return ((Number)this.investingColor20A.getValue()).intValue();
   }

   @Override
   public int getInvestingColor20D() {
      return ((Number)this.investingColor20D.getValue()).intValue();
   }

   @Override
   public int getInvestingColor20B() {
      return ((Number)this.investingColor20B.getValue()).intValue();
   }

   @Override
   public int getInvestingColor20C() {
      return ((Number)this.investingColor20C.getValue()).intValue();
   }

   @Override
   public int getNavigationBarBackground() {
      return ((Number)this.navigationBarBackground.getValue()).intValue();
   }

   @Override
   public int getNavigationBarTextIcon() {
      return ((Number)this.navigationBarTextIcon.getValue()).intValue();
   }

   @Override
   public int getBackground() {
      return ((Number)this.background.getValue()).intValue();
   }

   @Override
   public int getTabBarBackground() {
      return ((Number)this.tabBarBackground.getValue()).intValue();
   }

   @Override
   public int getTabBarText() {
      return ((Number)this.tabBarText.getValue()).intValue();
   }

   @Override
   public int getTabBarTextActive() {
      return ((Number)this.tabBarTextActive.getValue()).intValue();
   }

   @Override
   public int getPanelTab() {
      return ((Number)this.panelTab.getValue()).intValue();
   }

   @Override
   public int getPanelActiveTab() {
      return ((Number)this.panelActiveTab.getValue()).intValue();
   }

   @Override
   public int getPanelColumnName() {
      return ((Number)this.panelColumnName.getValue()).intValue();
   }

   @Override
   public int getWatchlistColumnName() {
      return ((Number)this.watchlistColumnName.getValue()).intValue();
   }

   @Override
   public int getThematicListText() {
      return ((Number)this.thematicListText.getValue()).intValue();
   }

   @Override
   public int getThematicListDescription() {
      return ((Number)this.thematicListDescription.getValue()).intValue();
   }

   @Override
   public int getThematicListMore() {
      return ((Number)this.thematicListMore.getValue()).intValue();
   }

   @Override
   public int getFilterActiveText() {
      return ((Number)this.filterActiveText.getValue()).intValue();
   }

   @Override
   public int getFilterText() {
      return ((Number)this.filterText.getValue()).intValue();
   }

   @Override
   public int getPanelViewMoreButton() {
      return ((Number)this.panelViewMoreButton.getValue()).intValue();
   }

   @Override
   public int getSettingsBlockName() {
      return ((Number)this.settingsBlockName.getValue()).intValue();
   }

   @Override
   public List<Integer> getPaletteColors() {
      // Unchecked cast of the stored palette; the first call parses the string array, later calls
      // return the same list.
      return (List)this.paletteColors.getValue();
   }
}
