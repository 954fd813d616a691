/*
 * Shows a full-screen splash with the app icon, name and credit line centered on a dark
 * background, all scaled by one shared Animatable. A launched coroutine drives that value from 0
 * to 1 through SplashAnimationJob and afterwards calls onFinished, which tells the caller when to
 * leave the splash.
 */
package app.ui.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.NavActions
import br.com.briderio.R

@Composable
fun SplashScreen(onFinished: NavActions) {

    // The value starts at 0, so the content is invisible on the first frame. remember keeps the
    // same Animatable across recompositions, so the per-frame recomposition does not reset the
    // animation.
    val splashScale = remember              { Animatable(0f) }

    // Keyed on Unit, the effect runs once when the screen enters composition and is cancelled when
    // it leaves, which also drops the pending navigation.
    LaunchedEffect(Unit) {
        // Anima entrada
        SplashAnimationJob(splashScale, onFinished)
    }

    // Scaling does not change layout size, so the column keeps its full spacing and centered
    // position while each child grows inside its own bounds.
    Box(
        modifier         = Modifier
                .fillMaxSize()
                .background(Color(0xFF1E1B4B)),
        contentAlignment = Alignment.Center
    ) {
        // All three children read splashScale.value, so they grow together and recompose on every
        // animation frame.
        Column(
            verticalArrangement   = Arrangement.spacedBy(16.dp),
            horizontalAlignment   = Alignment.CenterHorizontally
        ) {
            // Ícone animado
            Box(
                modifier = Modifier
                        .size(96.dp)
                        .scale(splashScale.value)
                        .clip(RoundedCornerShape(22.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The image fills the 96 dp box, so the box's 22 dp rounded clip shapes the icon.
                // With no content description, accessibility services skip it.
                Image(
                        painterResource(R.drawable.briderio_icon), null,
                        modifier = Modifier.fillMaxSize()

                )
            }

            // Nome do app — white sobre escuro
            Text(
                    text = "Briderio",
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Black,
                    color = Color.White,
                    modifier = Modifier.scale(splashScale.value)
            )

            // Crédito do autor
            Text(
                    text = "by @sample.author",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.White.copy(alpha = 0.55f),
                    letterSpacing = 0.5.sp,
                    modifier = Modifier.scale(splashScale.value)
            )

        }
    }
}
